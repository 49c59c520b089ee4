/*
 * Static helpers that each return one device identifier, read on every call with no caching. The
 * MAC address and Android ID come straight from WifiManager and Settings.Secure. The IMEI path
 * checks the phone-state permission first and picks the API by SDK level. The OAID comes from
 * MyApplication.
 */
package com.calrevia.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.calrevia.MyApplication;

/**
 * Device identifiers read from the system services.
 */
public class DevicesUtil
{
    public static String getMacAddr(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * "" without READ_PHONE_STATE or when the OS refuses the read.
     */
    public static String getIMEI(Context context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return "";
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from Android 8 (O); older versions use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                return telephonyManager.getImei();
            return telephonyManager.getDeviceId();
        }
        catch (SecurityException e)
        {
            // Newer Android versions can throw SecurityException even with the permission granted,
            // and that case is reported as an empty string.
            return "";
        }
    }

    public static String getOAID()
    {
        return MyApplication.getOAID();
    }

    public static String getAndroidID(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
