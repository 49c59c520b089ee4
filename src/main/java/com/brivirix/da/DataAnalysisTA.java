/*
 * Turns a JSON object of event properties into a map and logs the event to AppsFlyer through the
 * shared Cocos2dx context. No state is kept between calls.
 */
package com.brivirix.da;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Event tracking: each event is logged to AppsFlyer with the JSON's keys and values as its
 * properties.
 */
public class DataAnalysisTA
{
    private static final String TAG = "DataAnalysisTA";

    public static void track(String event, JSONObject params)
    {
        // A null params still logs the event, with an empty map.
        Map<String, Object> values = new HashMap<>();
        if (params != null)
        {
            Iterator<String> keys = params.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                // opt returns the stored value as it is, so numbers and nested JSON values keep
                // their JSON types in the map.
                values.put(key, params.opt(key));
            }
        }
        Log.d(TAG, "track " + event + " " + values);
        AppsFlyerLib.getInstance().logEvent(Cocos2dxActivity.getContext(), event, values);
    }
}
