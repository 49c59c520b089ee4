/*
 * Holds the activity passed to Ini in a static field.
 */
package com.calrevia.util;

import android.app.Activity;

public class RTools
{
    private static Activity mActivity;

    public static void Ini(Activity activity)
    {
        mActivity = activity;
    }
}
