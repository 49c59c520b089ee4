package com.brivirix.loc;
import static android.Manifest.permission.*;
import static android.location.LocationManager.*;
import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.location.*;
import android.os.SystemClock;
import com.calrevia.MainActivity;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import static com.calrevia.ShadowCocosJni.calls;
@RunWith(RobolectricTestRunner.class)
public class LocServiceTest {
  MainActivity a;
  ShadowLocationManager lm;
  String[] P = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
  @Before public void up() throws Exception {
    Field f = LocService.class.getDeclaredField("bdImpl");
    f.setAccessible(true);
    f.set(null, null);
    calls.clear();
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    lm = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
    lm.setProviderEnabled(GPS_PROVIDER, true);
  }
  void req(int t, String p) { LocService.LocationRequest(t, p); ShadowLooper.idleMainLooper(); }
  void fix(double la, double lo) {
    Location l = new Location(GPS_PROVIDER);
    ShadowLooper.idleMainLooper(2, SECONDS);
    l.setLatitude(la); l.setLongitude(lo); l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    lm.simulateLocation(l);
    ShadowLooper.idleMainLooper();
  }
  String loc(int c, String m) { return "nativeCallBackLocationResult(" + c + "," + m + ")"; }
  @Test public void locates() {
    shadowOf(a.getApplication()).grantPermissions(P);
    req(1, "{\"ope\":1}");
    fix(31.25, 121.5);
    req(1, "{\"ope\":0}");
    fix(1, 2);
    assertEquals("[" + loc(1, "{\"latitude\":31.25,\"longitude\":121.5}") + "]", calls.toString());
  }
  @Test public void permission() {
    shadowOf(a.getApplication()).denyPermissions(P);
    req(1, "{\"ope\":1}");
    ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
    assertEquals(1003, r.requestCode);
    assertArrayEquals(P, r.requestedPermissions);
    assertTrue(calls.isEmpty());
    shadowOf(a.getApplication()).grantPermissions(P);
    a.onRequestPermissionsResult(1003, P, new int[]{0, 0});
    fix(5, 6);
    a.onRequestPermissionsResult(1003, P, new int[]{-1, -1});
    assertEquals("[" + loc(1, "{\"latitude\":5,\"longitude\":6}") + ", " + loc(-110, "Permission denied") + "]", calls.toString());
  }
  @Test public void errors() {
    shadowOf(a.getApplication()).grantPermissions(P);
    lm.setProviderEnabled(GPS_PROVIDER, false);
    lm.setProviderEnabled(NETWORK_PROVIDER, false);
    req(1, "{ope");
    req(2, "{\"ope\":1}");
    req(1, "{\"ope\":1}");
    assertEquals("[" + loc(-100, "param error!") + ", " + loc(-101, "param type error!") + ", " + loc(-103, "no location provider") + "]", calls.toString());
  }
}
