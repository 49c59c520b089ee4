package com.unity3d.splash.services.ads.adunit;

/** Stand-in for Unity Ads' splash ad unit activity (the ad SDK is not served): a plain android.app.Activity. */
public class AdUnitActivity extends android.app.Activity
{
}
