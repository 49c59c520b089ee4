package com.unity3d.splash.services.ads.adunit;

// SKELETON: to be written
public class AdUnitRelativeLayout extends android.widget.RelativeLayout {
    public AdUnitRelativeLayout(android.content.Context context) { super(context); }
}
