package com.brivirix.push;

import android.util.Log;

/**
 * Keeps the push token and the game's callback id for the token request.
 */
public class PushHelper
{
    public static String strPushToken = "";
    public static int iCallBackID = 0;

    /** The token reaches the game as nativeCallBackCustomRequest(callback, 1, token). */
    public static void GetNotificationToken(int iType, int callback)
    {
        Log.d("PushHelper", "GetNotificationToken type=" + iType + " callback=" + callback);
        iCallBackID = callback;
        FireBase_PushService.getToken();
    }
}
