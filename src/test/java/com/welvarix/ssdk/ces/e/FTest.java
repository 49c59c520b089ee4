package com.welvarix.ssdk.ces.e;

import static com.welvarix.ssdk.ces.e.f$$ExternalSyntheticApiModelOutline0.m;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.webkit.WebViewProvider;
import com.unity3d.player.i;
import com.unity3d.services.ads.adunit.AdUnitRelativeLayout;
import com.unity3d.services.ads.video.VideoPlayerView;
import com.unity3d.splash.services.ads.adunit.AdUnitActivity;
import com.vungle.warren.ui.view.VungleBannerView;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FTest
{
    @Test
    public void forward()
    {
        i a = Robolectric.buildActivity(i.class).setup().get();
        AdUnitActivity u = Robolectric.buildActivity(AdUnitActivity.class).setup().get();
        String[] q = {"q"};
        m(a, q, 7);
        m(u, q, 8);
        assertEquals(7, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(8, shadowOf(u).getLastRequestedPermission().requestCode);

        VideoPlayerView v = new VideoPlayerView(a);
        m(v, 0);
        assertEquals(0, (int) getField(v, "mAudioFocusType"));

        // Robolectric's WebView keeps no render-process client: a recording provider shows the call.
        VungleBannerView w = new VungleBannerView(a);
        Object[] got = {"none"};
        setField(w, "mProvider", Proxy.newProxyInstance(i.class.getClassLoader(), new Class[]{WebViewProvider.class},
                (p, method, args) -> got[0] = method.getName()));
        m(w, null);
        assertEquals("setWebViewRenderProcessClient", got[0]);

        AdUnitRelativeLayout l = new AdUnitRelativeLayout(a);
        com.unity3d.splash.services.ads.adunit.AdUnitRelativeLayout s = new com.unity3d.splash.services.ads.adunit.AdUnitRelativeLayout(a);
        a.setContentView(l);
        u.setContentView(s);
        assertNotNull(m(l));
        assertNotNull(m(s));
    }
}
