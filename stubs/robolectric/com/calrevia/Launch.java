package com.calrevia;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays Android's launcher (not a *Test, so a plain test run skips it):
 * mvn -q test -Dtest=Launch [-Dlaunch.data=URI] [-Dlaunch.referrer=TEXT]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    @Test
    public void launch()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        String data = System.getProperty("launch.data");
        if (data != null && !data.isEmpty())
            intent.setData(Uri.parse(data));
        String referrer = System.getProperty("launch.referrer");
        if (referrer != null && !referrer.isEmpty())
            PlayStoreReferrer.install(referrer);
        // The test itself drives the activity through create, start and resume, where a device's
        // system would do it after a real launcher tap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().start().resume().get();
        ShadowLooper.idleMainLooper();
        System.out.println("MainActivity created and resumed: " + (MyApplication.GetNowRunningActivity() == activity));
        System.out.println("GetSelfPackageName = " + AndroidApi.GetSelfPackageName());
        System.out.println("GetSelfVersion = " + AndroidApi.GetSelfVersion());
        System.out.println("GetLanguage = " + AndroidApi.GetLanguage());
        System.out.println("GetTimeZone = " + AndroidApi.GetTimeZone());
        System.out.println("GetAgentId = " + AndroidApi.GetAgentId());
    }
}
