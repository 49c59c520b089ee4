/*
 * Calls each overload of the statically imported m on a platform object and checks the
 * platform-side effect through Robolectric. The effects checked are the requested permission codes
 * on two activities, the audio focus field of a video view, the WebView provider method reached
 * from a banner view, and a non-null result for two layouts.
 */
package com.welvarix.ssdk.ces.e;

import static com.welvarix.ssdk.ces.e.f$$ExternalSyntheticApiModelOutline0.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.webkit.WebViewProvider;

import com.unity3d.player.i;
import com.unity3d.services.ads.adunit.AdUnitRelativeLayout;
import com.unity3d.services.ads.video.VideoPlayerView;
import com.unity3d.splash.services.ads.adunit.AdUnitActivity;
import com.vungle.warren.ui.view.VungleBannerView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FTest
{
    @Test
    public void forwardsToPlatformCalls()
    {
        // Both activities are set up so each can record a permission request.
        i playerActivity = Robolectric.buildActivity(i.class).setup().get();
        AdUnitActivity adUnitActivity = Robolectric.buildActivity(AdUnitActivity.class).setup().get();
        String[] permissions = {"q"};
        m(playerActivity, permissions, 7);
        m(adUnitActivity, permissions, 8);
        // Each activity keeps its own last request, so the codes 7 and 8 show which call reached
        // which activity.
        assertEquals(7, shadowOf(playerActivity).getLastRequestedPermission().requestCode);
        assertEquals(8, shadowOf(adUnitActivity).getLastRequestedPermission().requestCode);

        VideoPlayerView videoView = new VideoPlayerView(playerActivity);
        m(videoView, 0);
        // mAudioFocusType is read by reflection and must hold the 0 passed to m.
        assertEquals(0, (int) getField(videoView, "mAudioFocusType"));

        // Robolectric's WebView keeps no render-process client: a recording provider shows the call.
        VungleBannerView bannerView = new VungleBannerView(playerActivity);
        // The proxy overwrites the name with every provider method called, so after m only the
        // most recent name remains; the assertion expects setWebViewRenderProcessClient.
        Object[] calledMethod = {"none"};
        setField(bannerView, "mProvider", Proxy.newProxyInstance(i.class.getClassLoader(), new Class[] {WebViewProvider.class},
                (proxy, method, args) -> calledMethod[0] = method.getName()));
        m(bannerView, null);
        assertEquals("setWebViewRenderProcessClient", calledMethod[0]);

        AdUnitRelativeLayout adUnitLayout = new AdUnitRelativeLayout(playerActivity);
        com.unity3d.splash.services.ads.adunit.AdUnitRelativeLayout splashLayout =
                new com.unity3d.splash.services.ads.adunit.AdUnitRelativeLayout(playerActivity);
        // Setting each layout as content view attaches it to its activity's window before m is
        // called on it; only a non-null result is checked.
        playerActivity.setContentView(adUnitLayout);
        adUnitActivity.setContentView(splashLayout);
        assertNotNull(m(adUnitLayout));
        assertNotNull(m(splashLayout));
    }
}
