/*
 * Robolectric tests of LocService.LocationRequest covering location permission, starting, stopping
 * and provider errors. setUp clears LocService's bdImpl and the recorded calls, builds
 * MainActivity and enables GPS. request and simulateFix idle the main looper so that listeners
 * registered on it run before the asserts. Each test compares the ordered list of
 * nativeCallBackLocationResult strings.
 */
package com.brivirix.loc;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static com.calrevia.ShadowCocosJni.calls;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.calrevia.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocServiceTest
{
    static final String[] LOCATION_PERMISSIONS = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    MainActivity activity;
    ShadowLocationManager locationManager;

    @Before
    public void setUp()
    {
        setStaticField(LocService.class, "bdImpl", null);
        calls.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        locationManager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled so that start picks GPS in the tests that expect a fix.
        locationManager.setProviderEnabled(GPS_PROVIDER, true);
    }

    void request(int type, String param)
    {
        LocService.LocationRequest(type, param);
        // Idling runs the work posted to the main looper, which is where BD_LocHelper delivers its
        // updates.
        ShadowLooper.idleMainLooper();
    }

    void simulateFix(double latitude, double longitude)
    {
        Location location = new Location(GPS_PROVIDER);
        // Advances the main looper's clock by 2 s, beyond the 1000 ms update interval that
        // BD_LocHelper requests.
        ShadowLooper.idleMainLooper(2, SECONDS);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager.simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    String locationResult(int code, String message)
    {
        return "nativeCallBackLocationResult(" + code + "," + message + ")";
    }

    @Test
    public void locatesUntilStopped()
    {
        shadowOf(activity.getApplication()).grantPermissions(LOCATION_PERMISSIONS);
        // ope 1 starts locating and ope 0 stops it, so the second fix arrives after the stop and
        // must not be reported.
        request(1, "{\"ope\":1}");
        simulateFix(31.25, 121.5);
        request(1, "{\"ope\":0}");
        simulateFix(1, 2);
        assertEquals("[" + locationResult(1, "{\"latitude\":31.25,\"longitude\":121.5}") + "]", calls.toString());
    }

    @Test
    public void asksPermissionThenLocatesOrReportsDenied()
    {
        // With permissions denied, the request asks for both location permissions with request
        // code 1003 and reports nothing yet.
        shadowOf(activity.getApplication()).denyPermissions(LOCATION_PERMISSIONS);
        request(1, "{\"ope\":1}");
        ShadowActivity.PermissionsRequest permissionsRequest = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1003, permissionsRequest.requestCode);
        assertArrayEquals(LOCATION_PERMISSIONS, permissionsRequest.requestedPermissions);
        assertTrue(calls.isEmpty());
        shadowOf(activity.getApplication()).grantPermissions(LOCATION_PERMISSIONS);
        // Grant results of 0 (PERMISSION_GRANTED) start locating, so the fix at 5,6 is reported.
        // Results of -1 (PERMISSION_DENIED) then give -110 "Permission denied".
        activity.onRequestPermissionsResult(1003, LOCATION_PERMISSIONS, new int[] {0, 0});
        simulateFix(5, 6);
        activity.onRequestPermissionsResult(1003, LOCATION_PERMISSIONS, new int[] {-1, -1});
        // Android's JSONObject writes the whole-number doubles 5.0 and 6.0 as 5 and 6, hence the
        // expected text.
        assertEquals("[" + locationResult(1, "{\"latitude\":5,\"longitude\":6}") + ", " + locationResult(-110, "Permission denied") + "]",
                calls.toString());
    }

    @Test
    public void reportsParamTypeAndProviderErrors()
    {
        shadowOf(activity.getApplication()).grantPermissions(LOCATION_PERMISSIONS);
        locationManager.setProviderEnabled(GPS_PROVIDER, false);
        locationManager.setProviderEnabled(NETWORK_PROVIDER, false);
        // Trace: unparsable JSON gives -100 and type 2 gives -101. Type 1 with both providers
        // disabled ends in the -103 "no location provider" that BD_LocHelper.start sends.
        request(1, "{ope");
        request(2, "{\"ope\":1}");
        request(1, "{\"ope\":1}");
        assertEquals("[" + locationResult(-100, "param error!") + ", " + locationResult(-101, "param type error!") + ", "
                + locationResult(-103, "no location provider") + "]", calls.toString());
    }
}
