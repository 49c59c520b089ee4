/*
 * Prepares the process before any activity runs: multidex is installed as the base context
 * attaches, and onCreate records the package name and registers lifecycle callbacks. Those
 * callbacks keep a static reference to the activity resumed most recently, which
 * GetNowRunningActivity hands to other code. Two helpers find the current process among the
 * running processes by its pid.
 */
package com.calrevia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import java.util.List;

public class MyApplication extends Application
{
    /**
     * Empty until onCreate runs.
     */
    public static String packageName = "";
    private static String strOAID;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can be loaded from then on.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();
        RegActivityObserver();

        boolean bMainThread = (Looper.myLooper() == Looper.getMainLooper());
        Log.d("MyApplication", "onCreate packageName=" + packageName + " mainThread=" + bMainThread);
    }

    /**
     * Returns true only when this pid is listed under the main process name, so it returns false
     * in any other process of the app.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static String getOAID() {
        return strOAID;
    }

    /**
     * Returns null for a null context, or when no running process has this pid.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Set on resume and cleared on stop or destroy. It is null when no activity of this app is
     * between resume and stop.
     */
    private static Activity mNowRunningActivity = null;

    public static Activity GetNowRunningActivity()
    {
        return mNowRunningActivity;
    }

    private void RegActivityObserver()
    {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityResumed(@NonNull Activity activity)
            {
                Log.d("MyApplication", "onActivityResumed taskid=" + activity.getTaskId() + " hash=" + activity.hashCode() + " class=" + activity.getClass());
                mNowRunningActivity = activity;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity)
            {
                // Cleared only if it is still the stored activity: when activity B resumes before
                // A stops, A's stop must not clear B.
                if (activity == mNowRunningActivity) mNowRunningActivity = null;
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity)
            {
                if (activity == mNowRunningActivity) mNowRunningActivity = null;
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(@NonNull Activity activity) {}

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
        });
    }
}
