package com.vungle.warren.ui.view;

// SKELETON: to be written
public class VungleBannerView extends android.webkit.WebView {
    public VungleBannerView(android.content.Context context) { super(context); }
}
