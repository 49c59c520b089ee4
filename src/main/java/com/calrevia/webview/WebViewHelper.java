/*
 * Holds the activity passed to Init in a static field.
 */
package com.calrevia.webview;

import android.app.Activity;

public class WebViewHelper
{
    private static Activity mActivity;

    public static void Init(Activity activity)
    {
        mActivity = activity;
    }
}
