package com.mbridge.msdk.out;

/** Stand-in for Mintegral's (mbridge) ad frame (the ad SDK is not served): one entry of a campaign unit's "frames" list. */
public class Frame
{
}
