/*
 * Static helpers that each make one platform call on an ad or player view or activity and return
 * its result. Callers reach the window-inset, permission, audio-focus and render-process calls
 * through one method name, m, which is picked by argument type.
 */
package com.welvarix.ssdk.ces.e;

import android.view.WindowInsets;
import android.webkit.WebViewRenderProcessClient;

import com.unity3d.player.i;
import com.unity3d.services.ads.adunit.AdUnitRelativeLayout;
import com.unity3d.services.ads.video.VideoPlayerView;
import com.unity3d.splash.services.ads.adunit.AdUnitActivity;
import com.vungle.warren.ui.view.VungleBannerView;

public final class f$$ExternalSyntheticApiModelOutline0 {
    /**
     * getRootWindowInsets returns null while the view is not attached to a window.
     */
    public static WindowInsets m(AdUnitRelativeLayout adUnitRelativeLayout) {
        return adUnitRelativeLayout.getRootWindowInsets();
    }

    /**
     * The permission result arrives later through the activity's request-permissions callback with
     * the same requestCode, not from this call.
     */
    public static void m(i playerActivity, String[] permissions, int requestCode) {
        playerActivity.requestPermissions(permissions, requestCode);
    }

    public static void m(VideoPlayerView videoPlayerView, int focusGain) {
        videoPlayerView.setAudioFocusRequest(focusGain);
    }

    public static void m(AdUnitActivity adUnitActivity, String[] permissions, int requestCode) {
        adUnitActivity.requestPermissions(permissions, requestCode);
    }

    public static void m(VungleBannerView vungleBannerView, WebViewRenderProcessClient webViewRenderProcessClient) {
        vungleBannerView.setWebViewRenderProcessClient(webViewRenderProcessClient);
    }

    public static WindowInsets m(com.unity3d.splash.services.ads.adunit.AdUnitRelativeLayout adUnitRelativeLayout) {
        return adUnitRelativeLayout.getRootWindowInsets();
    }
}
