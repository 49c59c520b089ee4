/*
 * Robolectric tests of the rewarded-video path through AdManage and IronSource_AD. setUp resets
 * their static fields and IronSource's availability, builds MainActivity, and then clears
 * ShadowCocosJni.calls. Each test therefore starts uninitialised and compares the exact ordered
 * callbacks it produced, written as nativeAwardVideoCallBack(id,code,adInfo,step).
 */
package com.brivirix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import com.calrevia.MainActivity;
import com.calrevia.ShadowCocosJni;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdTest
{
    static final String AD_INFO = "adUnit:rewarded_video, adNetwork:ironSource";
    ActivityController<MainActivity> controller;
    /**
     * This is a shared static list. setUp clears it after the activity is built, so only calls
     * made by the test body are compared.
     */
    List<String> calls = ShadowCocosJni.calls;

    @Before
    public void setUp()
    {
        setStaticField(AdManage.class, "mImpl", null);
        setStaticField(IronSource_AD.class, "bInit", false);
        setStaticField(IronSource_AD.class, "strAdSource", "");
        setStaticField(IronSource.class, "available", false);
        IronSource_AD.iCallBackLuaID = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        calls.clear();
    }

    void play(String source, int id)
    {
        // iVideoStartTime is reset before each play, so every play starts from the same timing
        // state.
        setStaticField(IronSource_AD.class, "iVideoStartTime", 0L);
        AdManage.PlayRewardVideoAD(source, 0, id);
    }

    String videoCall(int id, int code, int step)
    {
        return "nativeAwardVideoCallBack(" + id + "," + code + "," + AD_INFO + "," + step + ")";
    }

    @Test
    public void playsWhenInitialisedAndReady()
    {
        // Trace: play 1 before SetSdkType gives -3. After SetSdkType(1), play 2 gives steps 2 and
        // 5 and then code 1. Call 3 goes to PlayRewardVideoAD without the reset and gives -1.
        assertFalse(AdManage.IsRewardVideoReady());
        play("", 1);
        AdManage.SetSdkType(1);
        assertTrue(AdManage.IsRewardVideoReady());
        play("", 2);
        AdManage.PlayRewardVideoAD("", 0, 3);
        assertEquals(List.of("nativeAwardVideoCallBack(1,-3,,0)", videoCall(2, 0, 2), videoCall(2, 0, 5), videoCall(2, 1, 0),
                "nativeAwardVideoCallBack(3,-1,,0)"), calls);
        calls.clear();
        // With an earlier callback id of 7 still set, play 8 first reports -2 at step 9 and then
        // plays normally.
        IronSource_AD.iCallBackLuaID = 7;
        play("", 8);
        assertEquals(List.of("nativeAwardVideoCallBack(8,-2,,9)", videoCall(8, 0, 2), videoCall(8, 0, 5), videoCall(8, 1, 0)), calls);
    }

    @Test
    public void reportsListenerEvents()
    {
        AdManage.SetSdkType(1);
        // The listener that SetSdkType registered is taken from IronSource so the test can fire
        // its events directly.
        LevelPlayRewardedVideoListener listener = IronSource.listener;
        AdInfo adInfo = new AdInfo("rewarded_video", "ironSource");
        IronSource_AD.iCallBackLuaID = 4;
        listener.onAdOpened(adInfo);
        listener.onAdClicked(null, adInfo);
        listener.onAdClicked(null, adInfo);
        listener.onAdClosed(adInfo);
        IronSource_AD.iCallBackLuaID = 5;
        // A show failure sends error code 509 as the status and the error text in the ad-info
        // slot, at step 4; the two clicks above yield a single step-3 report.
        listener.onAdShowFailed(new IronSourceError(509, "none"), adInfo);
        assertEquals(List.of(videoCall(4, 0, 2), "nativeAwardVideoCallBack(4,0,,3)", videoCall(4, -7, 0),
                "nativeAwardVideoCallBack(5,509,errorCode:509, errorMessage:none,4)"), calls);
        calls.clear();
        play("shop", 6);
        // Here the play and the click together give only step 5 and the code-1 report, with no
        // step 2 or step 3.
        listener.onAdClicked(null, adInfo);
        assertEquals(List.of(videoCall(6, 0, 5), videoCall(6, 1, 0)), calls);
    }

    @Test
    public void setsSegmentOnlyWithName()
    {
        // sex_type 1 becomes female, paying 5 gives paying true with iapTotal 5.0, and
        // custom_k/custom_v form one custom entry; the second call, which has no name, sets no
        // segment.
        AdManage.SetSegment("{name:vip,sex_type:1,paying:5,custom_k:k,custom_v:v}");
        IronSourceSegment segment = IronSource.segment;
        assertEquals("vip female true 5.0 v", segment.name + " " + segment.gender + " " + segment.paying + " " + segment.iapTotal + " "
                + segment.custom.get("k"));
        IronSource.segment = null;
        AdManage.SetSegment("{sex_type:1}");
        assertNull(IronSource.segment);
    }

    @Test
    public void forwardsPauseAndResume()
    {
        // Pause and resume must reach IronSource along with this same activity instance.
        controller.pause();
        assertTrue(IronSource.paused);
        assertSame(controller.get(), IronSource.activity);
        controller.resume();
        assertFalse(IronSource.paused);
    }
}
