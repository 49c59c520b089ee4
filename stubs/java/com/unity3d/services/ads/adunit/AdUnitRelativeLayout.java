package com.unity3d.services.ads.adunit;

/** Stand-in for Unity Ads' ad unit layout (the ad SDK is not served): a plain android.widget.RelativeLayout. */
public class AdUnitRelativeLayout extends android.widget.RelativeLayout
{
    public AdUnitRelativeLayout(android.content.Context context)
    {
        super(context);
    }
}
