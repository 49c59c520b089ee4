/*
 * Drives MainActivity launches with different intents and checks, through ShadowCocosJni.calls,
 * which launch parameters and custom-request answers reach native code and how often. start builds
 * and sets up an activity with the given intent and then runs the main looper, so callbacks posted
 * during launch are already recorded. request does the same after AndroidApi.CustomRequest. calls
 * is the same static list the other tests use, cleared before each test.
 */
package com.calrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brivirix.push.FireBase_PushService;
import com.brivirix.push.PushHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchParamTest
{
    /**
     * Alias of the shared static list, so it must be cleared in clear before every test.
     */
    static final List<String> calls = ShadowCocosJni.calls;

    @Before
    public void clear()
    {
        calls.clear();
    }

    static ActivityController<MainActivity> start(Intent intent)
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Work posted to the main looper during launch runs here, before the caller reads calls.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static Intent data(String uri)
    {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    static String param(String resumeParam)
    {
        // Builds the exact string the shadow records for a resume-parameter callback, so expected
        // lists can be written as plain strings.
        return "nativeCallBackResumeParam(" + resumeParam + ")";
    }

    static void request(int type, String json, int callback)
    {
        AndroidApi.CustomRequest(type, json, callback);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchUriThenExtraEachOnce()
    {
        // The URI is expected at launch and the RES_DATA extra only on the first resume after it;
        // the second pause and resume adds nothing.
        ActivityController<MainActivity> controller = start(data("myapp://game/launch/x").putExtra("RES_DATA", "r"));
        assertEquals(List.of(param("myapp://game/launch/x")), calls);
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(List.of(param("myapp://game/launch/x"), param("r")), calls);
    }

    @Test
    public void referrerWithUserIdOnFirstStartOnly()
    {
        // A referrer without userId is expected to report nothing.
        PlayStoreReferrer.install("utm_source=a");
        start(new Intent());
        assertEquals(List.of(), calls);
        // Clearing NB_FIRST_START lets the next start count as a first start again; of the two
        // starts that follow, only one reports the referrer.
        RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", 0).edit().clear().commit();
        PlayStoreReferrer.install("utm_source=a&userId=7");
        start(new Intent());
        start(new Intent());
        assertEquals(List.of(param("utm_source=a&userId=7")), calls);
    }

    @Test
    public void dynamicLinkGivesDeepLink()
    {
        // getQueryParameter percent-decodes the link parameter into the deep link, which is
        // reported once even though the activity resumes again. An empty link still gives link
        // data with an empty Uri from FirebaseDynamicLinks, yet nothing is expected for it.
        start(data("https://x.page.link/?link=https%3A%2F%2Fgame.example%2Fe%3Fid%3D3&apn=com.calrevia")).pause().resume();
        start(data("https://x.page.link/?link=&apn=com.calrevia"));
        start(new Intent());
        assertEquals(List.of(param("https://game.example/e?id=3")), calls);
    }

    @Test
    public void customActivityResultOnlyWhenOk()
    {
        ShadowActivity activity = shadowOf(start(new Intent()).get());
        String openJson = "{\"activity\":\"com.calrevia.MainActivity\",\"open_code\":5}";
        // Three OK results, with UNITY_DATA, without extras and with null data, each report the
        // data after the bar, empty when missing; the fourth, canceled, reports nothing.
        Intent[] results = {new Intent().putExtra("UNITY_DATA", "abc"), new Intent(), null, new Intent().putExtra("UNITY_DATA", "x")};
        for (int i = 0; i < 4; i++)
        {
            request(4, openJson, 1);
            int resultCode = i < 3 ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            activity.receiveResult(activity.getNextStartedActivity(), resultCode, results[i]);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(param("2005|abc"), param("2005|"), param("2005|")), calls);
    }

    @Test
    public void pushTokenKeptPerInstall()
    {
        start(new Intent());
        request(1, "", 7);
        request(1, "", 8);
        // The first answer ends with the token followed by a closing parenthesis. The second
        // request must give the same text because FirebaseMessaging keeps the token in
        // SharedPreferences.
        String tokenAnswer = calls.get(0).replace("nativeCallBackCustomRequest(7,1,", "");
        assertTrue(tokenAnswer.length() > 1);
        assertEquals(List.of("nativeCallBackCustomRequest(7,1," + tokenAnswer, "nativeCallBackCustomRequest(8,1," + tokenAnswer), calls);
        // FirebaseMessaging starts the messaging service only when it makes a new token. Running
        // that command is expected to store the token in PushHelper.strPushToken, and no second
        // start is queued.
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FireBase_PushService.class, serviceIntent).create().startCommand(0, 1);
        assertEquals(tokenAnswer.replace(")", ""), PushHelper.strPushToken);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void reviewReportsMissingPlayStore()
    {
        start(new Intent());
        // Request type 2 is expected to answer callback 9 exactly once, with -1 and an error
        // message.
        request(2, "", 9);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("nativeCallBackCustomRequest(9,-1,-1: Review Error(-1)"));
    }
}
