package com.welvarix.ssdk.ces.e;
import static org.junit.Assert.*;
import static com.welvarix.ssdk.ces.e.f$$ExternalSyntheticApiModelOutline0.m;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;
import com.unity3d.player.i;
import com.unity3d.services.ads.adunit.AdUnitRelativeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
@RunWith(RobolectricTestRunner.class)
public class FTest
{
 @Test public void forward(){
  i a=Robolectric.buildActivity(i.class).setup().get();
  var u=Robolectric.buildActivity(com.unity3d.splash.services.ads.adunit.AdUnitActivity.class).setup().get();
  String[] q={"q"};m(a,q,7);m(u,q,8);
  assertEquals(7,shadowOf(a).getLastRequestedPermission().requestCode);
  assertEquals("q",shadowOf(u).getLastRequestedPermission().requestedPermissions[0]);
  var v=new com.unity3d.services.ads.video.VideoPlayerView(a);
  m(v,0);assertEquals(0,(int)getField(v,"mAudioFocusType"));
  var w=new com.vungle.warren.ui.view.VungleBannerView(a);
  Object[] g={0};
  setField(w,"mProvider",java.lang.reflect.Proxy.newProxyInstance(i.class.getClassLoader(),new Class[]{android.webkit.WebViewProvider.class},(p,k,x)->g[0]=x[1]));
  m(w,null);assertNull(g[0]);
  var l=new AdUnitRelativeLayout(a);
  var s=new com.unity3d.splash.services.ads.adunit.AdUnitRelativeLayout(a);
  a.setContentView(l);u.setContentView(s);
  assertNotNull(m(l));assertNotNull(m(s));}
}
