package com.brivirix.da;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

/**
 * Starts AppsFlyer, the analytics SDK that DataAnalysisTA and FireBase_PushService report to.
 */
public class DataAnalysis
{
    private static final String TAG = "DataAnalysis";
    static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public static void Init(Activity activity)
    {
        Log.d(TAG, "Init");
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, null, activity.getApplicationContext());
        AppsFlyerLib.getInstance().start(activity);
    }
}
