package com.brivirix.auth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Sign-in results come back through MainActivity.onActivityResult. No sign-in flow is started
 * here, so no request code is its own: every code handed in is only logged.
 */
public class AuthManage
{
    private static final String TAG = "AuthManage";
    private static Activity mActivity;

    public static void Init(Activity activity)
    {
        mActivity = activity;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
