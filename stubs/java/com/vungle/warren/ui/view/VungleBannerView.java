package com.vungle.warren.ui.view;

/** Stand-in for Vungle's banner view (the ad SDK is not served): a plain android.webkit.WebView. */
public class VungleBannerView extends android.webkit.WebView
{
    public VungleBannerView(android.content.Context context)
    {
        super(context);
    }
}
