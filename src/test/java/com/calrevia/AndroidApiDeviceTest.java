/*
 * Runs AndroidApi's static calls for device, app, clipboard, dialog, orientation, app-launch and
 * vibration against a MainActivity built by Robolectric. Each platform answer is first set up
 * through Robolectric shadows. Every test gets a freshly set-up activity, and native callbacks are
 * read from ShadowCocosJni.calls, a static list that setUp empties. Several checks go through
 * small helpers that set a shadow's state and then read back the AndroidApi result. Order inside a
 * test matters where one step leaves state for the next, such as the default time zone, granted
 * permissions or the requested orientation.
 */
package com.calrevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidApiDeviceTest
{
    /**
     * Kept so a test can drive the activity's lifecycle after setup, as tracksRunningActivity does
     * with pause and stop.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp()
    {
        // calls is static, so without this it would still hold the native callbacks recorded by
        // the previous test.
        ShadowCocosJni.calls.clear();
        // setup() takes the activity through create, start and resume before any AndroidApi call
        // in a test is made.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Sets the active network to a connected one of the given ConnectivityManager type, or to none
     * when type is negative, then compares the status name followed directly by the operator value
     * with expected.
     */
    void assertNetwork(int type, String expected)
    {
        NetworkInfo networkInfo = null;
        if (type >= 0)
        {
            networkInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
        }
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(networkInfo);
        assertEquals(expected, AndroidApi.GetNetStatusName() + AndroidApi.GetNetWorkOperator());
    }

    /**
     * Changes the JVM-wide default time zone and leaves it changed; the caller must restore it.
     */
    String timeZoneOf(String id)
    {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        return AndroidApi.GetTimeZone();
    }

    Intent nextStartedActivity()
    {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void answersDeviceAndAppQueries()
    {
        assertEquals("com.calrevia", AndroidApi.GetSelfPackageName());
        assertEquals("101.2.4", AndroidApi.GetSelfVersion());
        assertEquals("10120401", AndroidApi.GetSelfVersionCode());
        assertEquals(1001, AndroidApi.GetAgentId());
        assertEquals("release", AndroidApi.GetUseSection());
        // Switches the configuration locale to French in France, and the expected language and
        // country codes come from these qualifiers.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        assertEquals("fr|FR", AndroidApi.GetLanguage() + "|" + AndroidApi.GetCountry());
        // Both zones have offsets with a half hour, so the expected strings check minutes as well
        // as hours. The old default is put back in finally because the default is shared by every
        // later test in the JVM.
        TimeZone defaultTimeZone = TimeZone.getDefault();
        try
        {
            assertEquals("GMT+05:30|GMT-03:30", timeZoneOf("Asia/Kolkata") + "|" + timeZoneOf("America/St_Johns"));
        }
        finally
        {
            TimeZone.setDefault(defaultTimeZone);
        }
        // The 17-character model is expected back cut to its first 15 characters.
        ShadowBuild.setModel("ABCDEFGHIJKLMNOPQ");
        assertEquals("ABCDEFGHIJKLMNO", AndroidApi.GetDeviceUserName());
        // 4294967296 and 1048576000 bytes are 4096 and 1000 times 1048576, the pair
        // GetDeviceMemoryInfo is expected to report. GetMemoryInfo is expected to give availMem,
        // totalMem, threshold and lowMemory unchanged, in that order.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4294967296L;
        memoryInfo.availMem = 1048576000L;
        memoryInfo.threshold = 7;
        memoryInfo.lowMemory = true;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        assertEquals("4096,1000", AndroidApi.GetDeviceMemoryInfo());
        assertEquals("1048576000,4294967296,7,true", AndroidApi.GetMemoryInfo());
        // Each expected value is the status name with the operator value appended; -1 clears the
        // active network, giving NO NETWORK and 0.
        assertNetwork(ConnectivityManager.TYPE_WIFI, "WIFI1");
        assertNetwork(ConnectivityManager.TYPE_MOBILE, "3G/GPRS2");
        assertNetwork(-1, "NO NETWORK0");
        // GetUUID is expected to return the Secure ANDROID_ID setting exactly as stored.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals("abc123", AndroidApi.GetUUID());
        // The same IMEI stays set in both cases, so the empty string comes only from the denied
        // READ_PHONE_STATE permission.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        shadowOf(activity.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("", AndroidApi.GetIMEI());
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("356938035643809", AndroidApi.GetIMEI());
    }

    @Test
    public void copiesAndReadsClipboard()
    {
        // An empty clipboard is expected to read as the empty string, not null.
        assertEquals("", AndroidApi.GetSysClipBoardText());
        AndroidApi.CopyTextToSysClipBoard("hi");
        assertEquals("hi", AndroidApi.GetSysClipBoardText());
    }

    /**
     * Shows a dialog from json and clicks one of its buttons. It then runs the main looper so that
     * work posted by the click, such as the native callback, has run before the caller checks.
     */
    void answerMsgBox(String json, int button)
    {
        AndroidApi.ShowOSMsgBox(json);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportsMsgBoxChoices()
    {
        // type 1 builds a two-button dialog labelled by cancel and confirm; the positive click is
        // expected to report 1 and the negative -1.
        String confirmJson = "{\"type\":1,\"title\":\"t\",\"content\":\"c\",\"cancel\":\"no\",\"confirm\":\"ok\"}";
        answerMsgBox(confirmJson, AlertDialog.BUTTON_POSITIVE);
        answerMsgBox(confirmJson, AlertDialog.BUTTON_NEGATIVE);
        // type 2 lists its items; clicking index 2 is expected to report 3.
        AndroidApi.ShowOSMsgBox("{\"type\":2,\"items\":[\"a\",\"b\",\"c\"]}");
        AlertDialog itemsDialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(itemsDialog).clickOnItem(2);
        // An items request without items and malformed JSON both leave the items dialog as the
        // latest one, so neither opens a dialog. The expected list has a single -1 after the item
        // report.
        AndroidApi.ShowOSMsgBox("{\"type\":2}");
        AndroidApi.ShowOSMsgBox("{bad");
        assertSame(itemsDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[nativeCallBackOsMsgBox(1), nativeCallBackOsMsgBox(-1), nativeCallBackOsMsgBox(3), nativeCallBackOsMsgBox(-1)]",
                ShadowCocosJni.calls.toString());
    }

    /**
     * Joins the activity's requested orientation, GetOrientationType and GetScreenOrientation with
     * a bar, so one assertion checks all three.
     */
    String orientationState()
    {
        return activity.getRequestedOrientation() + "|" + AndroidApi.GetOrientationType() + "|" + AndroidApi.GetScreenOrientation();
    }

    @Test
    public void followsSensorOrientation()
    {
        AndroidApi.iOrientationType = 1;
        // With portrait requested, a sensor reading of 270 degrees is expected to leave the
        // requested orientation at 1, portrait in ActivityInfo.
        AndroidApi.SetScreenOrientation(1);
        activity.mOrientationListener.onOrientationChanged(270);
        assertEquals("1|1|1", orientationState());
        // After asking for landscape with the configuration in landscape, the requested
        // orientation is expected to be 8, reverse landscape, while the orientation type still
        // reads 1.
        AndroidApi.SetScreenOrientation(0);
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals("8|1|0", orientationState());
        // A 270-degree reading is expected to switch to 0, plain landscape, and set the
        // orientation type to 0 as well.
        activity.mOrientationListener.onOrientationChanged(270);
        assertEquals("0|0|0", orientationState());
        // Passing through 180 and then 90 degrees is expected to bring back reverse landscape and
        // type 1.
        activity.mOrientationListener.onOrientationChanged(180);
        activity.mOrientationListener.onOrientationChanged(90);
        assertEquals("8|1|0", orientationState());
    }

    @Test
    public void opensInstallsAndCleansApps() throws Exception
    {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.x";
        // Only com.x is installed, so CanOpenApp is expected to be true for it and false for
        // com.y.
        packageManager.installPackage(packageInfo);
        assertTrue(AndroidApi.CanOpenApp("com.x", ""));
        assertFalse(AndroidApi.CanOpenApp("com.y", ""));
        ComponentName sendActivity = new ComponentName("com.x", "com.x.A");
        packageManager.addActivityIfNotPresent(sendActivity);
        // Gives com.x.A a filter for ACTION_SEND with text/plain, so OpenApp can resolve an
        // activity in com.x; com.y has none and OpenApp returns false.
        packageManager.addIntentFilterForActivity(sendActivity, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        assertFalse(AndroidApi.OpenApp("com.y", "com.y.A", "u", "p", ""));
        assertTrue(AndroidApi.OpenApp("com.x", "com.x.A", "", "p", "d"));
        Intent started = nextStartedActivity();
        // With an empty user argument the password extra is expected to be absent, while dateUser
        // carries the last argument and the type is text/plain.
        assertEquals("null|d|text/plain", started.getStringExtra("password") + "|" + started.getStringExtra("dateUser") + "|" + started.getType());
        File apkFile = new File(activity.getCacheDir(), "a.apk");
        apkFile.createNewFile();
        AndroidApi.InstallApp(apkFile.getPath());
        started = nextStartedActivity();
        // The expected content URI maps the cache directory to the cache path of the
        // com.calrevia.fileProvider authority, with the APK MIME type.
        assertEquals("android.intent.action.VIEW content://com.calrevia.fileProvider/cache/a.apk application/vnd.android.package-archive",
                started.getAction() + " " + started.getData() + " " + started.getType());
        // From here startActivity throws when no activity resolves the intent, so the browser
        // intent must match the resolve info added next.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browserInfo = new ResolveInfo();
        browserInfo.activityInfo = packageManager.addActivityIfNotPresent(new ComponentName("com.b", "com.b.B"));
        packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h")), browserInfo);
        AndroidApi.OpenBrowser("http://h");
        started = nextStartedActivity();
        // The started intent is expected to be implicit, with no component, and to carry the given
        // URL as data.
        assertEquals("null http://h", started.getComponent() + " " + started.getData());
        // Turns the resolution check off again for the starts that follow.
        shadowOf(activity.getApplication()).checkActivities(false);
        File tempFolder = new File(activity.getCacheDir(), "d");
        tempFolder.mkdir();
        for (String fileName : new String[] {"a.apk", "b.patch", "c.txt"})
        {
            new File(tempFolder, fileName).createNewFile();
        }
        // Only the .apk and .patch files are expected to be deleted, so c.txt remains alone.
        AndroidApi.DeleteTempApkFile(tempFolder.getPath());
        assertArrayEquals(new String[] {"c.txt"}, tempFolder.list());
        // Request type 3 builds an intent from setting as action and from uri_scheme with uri_ssp
        // as data, here package:x. The expected single extra shows the k3 pair is not added
        // although it is given.
        AndroidApi.CustomRequest(3, "{\"setting\":\"s.A\",\"uri_scheme\":\"package\",\"uri_ssp\":\"x\",\"extra_1\":\"k1\",\"extra_v_1\":\"v1\","
                + "\"extra_3\":\"k3\",\"extra_v_3\":\"v3\"}", 0);
        started = nextStartedActivity();
        assertEquals("s.A package:x v1 1", started.getAction() + " " + started.getData() + " " + started.getStringExtra("k1") + " "
                + started.getExtras().size());
    }

    @Test
    public void tracksRunningActivity()
    {
        // Right after setup the running activity is this one; after pause and stop it is expected
        // to be null.
        assertSame(activity, MyApplication.GetNowRunningActivity());
        controller.pause().stop();
        assertNull(MyApplication.GetNowRunningActivity());
    }

    @Test
    public void vibratesConvertsAndAnswersNotch()
    {
        // The shadow Vibrator records the duration of the last vibration, 300 ms here.
        AndroidApi.Vibrate(1, 300);
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The single ISO-8859-1 byte 0xE9 re-encoded in UTF-8 gives the two bytes C3 A9; an
        // unknown charset name is expected to give null.
        assertArrayEquals(new byte[] {(byte) 0xC3, (byte) 0xA9}, AndroidApi.convertToPointedCode("ISO-8859-1", "UTF-8", new byte[] {(byte) 0xE9}));
        assertNull(AndroidApi.convertToPointedCode("none", "UTF-8", new byte[] {1}));
        // The emulated device is expected to report no notch and a notch width of 0.
        assertFalse(AndroidApi.IsNotchScreen());
        assertEquals(0, AndroidApi.GetScreenNotchWidth());
    }
}
