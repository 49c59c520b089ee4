package com.calrevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidApiDeviceTest
{
    ActivityController<MainActivity> c;
    MainActivity a;

    @Before
    public void up()
    {
        ShadowCocosJni.calls.clear();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
    }

    void net(int type, String r)
    {
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
        assertEquals(r, AndroidApi.GetNetStatusName() + AndroidApi.GetNetWorkOperator());
    }

    String tz(String id)
    {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        return AndroidApi.GetTimeZone();
    }

    Intent next()
    {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void answers()
    {
        assertEquals("com.calrevia", AndroidApi.GetSelfPackageName());
        assertEquals("101.2.4", AndroidApi.GetSelfVersion());
        assertEquals("10120401", AndroidApi.GetSelfVersionCode());
        assertEquals(1001, AndroidApi.GetAgentId());
        assertEquals("release", AndroidApi.GetUseSection());
        RuntimeEnvironment.setQualifiers("fr-rFR");
        assertEquals("fr|FR", AndroidApi.GetLanguage() + "|" + AndroidApi.GetCountry());
        TimeZone old = TimeZone.getDefault();
        try
        {
            assertEquals("GMT+05:30|GMT-03:30", tz("Asia/Kolkata") + "|" + tz("America/St_Johns"));
        }
        finally
        {
            TimeZone.setDefault(old);
        }
        ShadowBuild.setModel("ABCDEFGHIJKLMNOPQ");
        assertEquals("ABCDEFGHIJKLMNO", AndroidApi.GetDeviceUserName());
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4294967296L; mi.availMem = 1048576000L; mi.threshold = 7; mi.lowMemory = true;
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        assertEquals("4096,1000", AndroidApi.GetDeviceMemoryInfo());
        assertEquals("1048576000,1048576000,7,true", AndroidApi.GetMemoryInfo());
        net(ConnectivityManager.TYPE_WIFI, "WIFI1");
        net(ConnectivityManager.TYPE_MOBILE, "3G/GPRS2");
        net(-1, "NO NETWORK0");
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals("abc123", AndroidApi.GetUUID());
        shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        shadowOf(a.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("", AndroidApi.GetIMEI());
        shadowOf(a.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("356938035643809", AndroidApi.GetIMEI());
    }

    @Test
    public void clipboard()
    {
        assertEquals("", AndroidApi.GetSysClipBoardText());
        AndroidApi.CopyTextToSysClipBoard("hi");
        assertEquals("hi", AndroidApi.GetSysClipBoardText());
    }

    void box(String json, int button)
    {
        AndroidApi.ShowOSMsgBox(json);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void msgBox()
    {
        String j = "{\"type\":1,\"title\":\"t\",\"content\":\"c\",\"cancel\":\"no\",\"confirm\":\"ok\"}";
        box(j, AlertDialog.BUTTON_POSITIVE);
        box(j, AlertDialog.BUTTON_NEGATIVE);
        AndroidApi.ShowOSMsgBox("{\"type\":2,\"items\":[\"a\",\"b\",\"c\"]}");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(2);
        AndroidApi.ShowOSMsgBox("{\"type\":2}");
        AndroidApi.ShowOSMsgBox("{bad");
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[nativeCallBackOsMsgBox(1), nativeCallBackOsMsgBox(-1), nativeCallBackOsMsgBox(3), nativeCallBackOsMsgBox(-1)]",
                ShadowCocosJni.calls.toString());
    }

    String ori()
    {
        return a.getRequestedOrientation() + "|" + AndroidApi.GetOrientationType() + "|" + AndroidApi.GetScreenOrientation();
    }

    @Test
    public void orientation()
    {
        AndroidApi.iOrientationType = 1;
        AndroidApi.SetScreenOrientation(1);
        a.mOrientationListener.onOrientationChanged(270);
        assertEquals("1|1|1", ori());
        AndroidApi.SetScreenOrientation(0);
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals("8|1|0", ori());
        a.mOrientationListener.onOrientationChanged(270);
        assertEquals("0|0|0", ori());
        a.mOrientationListener.onOrientationChanged(180);
        a.mOrientationListener.onOrientationChanged(90);
        assertEquals("8|1|0", ori());
    }

    @Test
    public void apps() throws Exception
    {
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.x";
        pm.installPackage(pi);
        assertTrue(AndroidApi.CanOpenApp("com.x", ""));
        assertFalse(AndroidApi.CanOpenApp("com.y", ""));
        ComponentName cn = new ComponentName("com.x", "com.x.A");
        pm.addActivityIfNotPresent(cn);
        pm.addIntentFilterForActivity(cn, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        assertFalse(AndroidApi.OpenApp("com.y", "com.y.A", "u", "p", ""));
        assertTrue(AndroidApi.OpenApp("com.x", "com.x.A", "", "p", "d"));
        Intent i = next();
        assertEquals("null|d|text/plain", i.getStringExtra("password") + "|" + i.getStringExtra("dateUser") + "|" + i.getType());
        File f = new File(a.getCacheDir(), "a.apk");
        f.createNewFile();
        AndroidApi.InstallApp(f.getPath());
        i = next();
        assertEquals("android.intent.action.VIEW content://com.calrevia.fileProvider/cache/a.apk application/vnd.android.package-archive",
                i.getAction() + " " + i.getData() + " " + i.getType());
        shadowOf(a.getApplication()).checkActivities(true);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = pm.addActivityIfNotPresent(new ComponentName("com.b", "com.b.B"));
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h")), ri);
        AndroidApi.OpenBrowser("http://h");
        i = next();
        assertEquals("null http://h", i.getComponent() + " " + i.getData());
        shadowOf(a.getApplication()).checkActivities(false);
        File d = new File(a.getCacheDir(), "d");
        d.mkdir();
        for (String n : new String[] {"a.apk", "b.patch", "c.txt"})
            new File(d, n).createNewFile();
        AndroidApi.DeleteTempApkFile(d.getPath());
        assertArrayEquals(new String[] {"c.txt"}, d.list());
        AndroidApi.CustomRequest(3, "{\"setting\":\"s.A\",\"uri_scheme\":\"package\",\"uri_ssp\":\"x\",\"extra_1\":\"k1\",\"extra_v_1\":\"v1\","
                + "\"extra_3\":\"k3\",\"extra_v_3\":\"v3\"}", 0);
        i = next();
        assertEquals("s.A package:x v1 1", i.getAction() + " " + i.getData() + " " + i.getStringExtra("k1") + " " + i.getExtras().size());
        AndroidApi.CustomRequest(4, "{\"activity\":\"com.calrevia.MainActivity\",\"open_code\":5}", 0);
        assertEquals(2005, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void running()
    {
        assertSame(a, MyApplication.GetNowRunningActivity());
        c.pause().stop();
        assertNull(MyApplication.GetNowRunningActivity());
    }

    @Test
    public void device()
    {
        AndroidApi.Vibrate(1, 300);
        assertEquals(300, shadowOf((android.os.Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertArrayEquals(new byte[] {(byte) 0xC3, (byte) 0xA9}, AndroidApi.convertToPointedCode("ISO-8859-1", "UTF-8", new byte[] {(byte) 0xE9}));
        assertNull(AndroidApi.convertToPointedCode("none", "UTF-8", new byte[] {1}));
        assertFalse(AndroidApi.IsNotchScreen());
        assertEquals(0, AndroidApi.GetScreenNotchWidth());
    }
}
