package com.mbridge.msdk.foundation.same.net.c;

/** Stand-in for Mintegral's (mbridge) raw response frame (the ad SDK is not served): an entry of the response's c.d list. */
public class b_2
{
}
