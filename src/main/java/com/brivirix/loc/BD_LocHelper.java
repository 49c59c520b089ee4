/*
 * Streams device location fixes to the game through CocosJni. init must run before start or stop,
 * since both use the LocationManager it fetches. start picks GPS or, failing that, the network
 * provider, and registers the shared listener for updates on the main looper. stop removes that
 * same listener, which ends the stream.
 */
package com.brivirix.loc;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.calrevia.CocosJni;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Locates with Android's LocationManager. Each fix goes to the game as code 1 with
 * {"latitude":..,"longitude":..}; -103 when no provider is enabled.
 */
public class BD_LocHelper implements LocInterface
{
    private static final String TAG = "BD_LocHelper";
    private LocationManager locationManager;

    /**
     * One listener instance is kept so that removeUpdates in stop matches exactly what start
     * registered.
     */
    private final LocationListener listener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            // A failed JSON put is only logged, so the game gets no callback for that fix.
            try
            {
                JSONObject res = new JSONObject();
                res.put("latitude", location.getLatitude());
                res.put("longitude", location.getLongitude());
                CocosJni.nativeCallBackLocationResult(1, res.toString());
            }
            catch (Exception e)
            {
                Log.e(TAG, e.toString());
            }
        }
    };

    @Override
    public void init()
    {
        locationManager = (LocationManager) Cocos2dxActivity.getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start(JSONObject par)
    {
        // GPS first, the network provider when GPS is off.
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            provider = LocationManager.GPS_PROVIDER;
        }
        else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null)
        {
            CocosJni.nativeCallBackLocationResult(-103, "no location provider");
            return;
        }
        // Asks for updates at most every 1000 ms with a 0 m minimum distance, so fixes are
        // reported even without movement; the callbacks run on the main thread.
        locationManager.requestLocationUpdates(provider, 1000, 0, listener, Looper.getMainLooper());
    }

    @Override
    public void stop()
    {
        locationManager.removeUpdates(listener);
    }
}
