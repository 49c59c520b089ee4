package com.brivirix.share;

import android.content.Intent;
import android.util.Log;

/**
 * Share results come back through MainActivity.onActivityResult. No share is started here, so no
 * request code is its own: every code handed in is only logged.
 */
public class ShareManage
{
    private static final String TAG = "ShareManage";

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
