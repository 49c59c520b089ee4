package com.brivirix.ad;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import com.calrevia.*;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdTest
{
    static final String I = "adUnit:rewarded_video, adNetwork:ironSource";
    ActivityController<MainActivity> ac;
    List<String> c = ShadowCocosJni.calls;

    @Before
    public void up()
    {
        setStaticField(AdManage.class, "mImpl", null);
        setStaticField(IronSource_AD.class, "bInit", false);
        setStaticField(IronSource_AD.class, "strAdSource", "");
        setStaticField(IronSource.class, "available", false);
        IronSource_AD.iCallBackLuaID = 0;
        ac = Robolectric.buildActivity(MainActivity.class).setup();
        c.clear();
    }

    void play(String source, int id)
    {
        setStaticField(IronSource_AD.class, "iVideoStartTime", 0L);
        AdManage.PlayRewardVideoAD(source, 0, id);
    }

    String v(int id, int code, int step)
    {
        return "nativeAwardVideoCallBack(" + id + "," + code + "," + I + "," + step + ")";
    }

    @Test
    public void play()
    {
        assertFalse(AdManage.IsRewardVideoReady());
        play("", 1);
        AdManage.SetSdkType(1);
        assertTrue(AdManage.IsRewardVideoReady());
        play("", 2);
        AdManage.PlayRewardVideoAD("", 0, 3);
        assertEquals(List.of("nativeAwardVideoCallBack(1,-3,,0)", v(2, 0, 2), v(2, 0, 5), v(2, 1, 0),
                "nativeAwardVideoCallBack(3,-1,,0)"), c);
        c.clear();
        IronSource_AD.iCallBackLuaID = 7;
        play("", 8);
        assertEquals(List.of("nativeAwardVideoCallBack(8,-2,,9)", v(8, 0, 2), v(8, 0, 5), v(8, 1, 0)), c);
    }

    @Test
    public void listener()
    {
        AdManage.SetSdkType(1);
        LevelPlayRewardedVideoListener l = IronSource.listener;
        AdInfo i = new AdInfo("rewarded_video", "ironSource");
        IronSource_AD.iCallBackLuaID = 4;
        l.onAdOpened(i);
        l.onAdClicked(null, i);
        l.onAdClicked(null, i);
        l.onAdClosed(i);
        IronSource_AD.iCallBackLuaID = 5;
        l.onAdShowFailed(new IronSourceError(509, "none"), i);
        assertEquals(List.of(v(4, 0, 2), "nativeAwardVideoCallBack(4,0,,3)", v(4, -7, 0),
                "nativeAwardVideoCallBack(5,509,errorCode:509, errorMessage:none,4)"), c);
        c.clear();
        play("shop", 6);
        l.onAdClicked(null, i);
        assertEquals(List.of(v(6, 0, 5), v(6, 1, 0)), c);
    }

    @Test
    public void segment()
    {
        AdManage.SetSegment("{name:vip,sex_type:1,paying:5,custom_k:k,custom_v:v}");
        IronSourceSegment s = IronSource.segment;
        assertEquals("vip female true 5.0 v", s.name + " " + s.gender + " " + s.paying + " " + s.iapTotal + " " + s.custom.get("k"));
        IronSource.segment = null;
        AdManage.SetSegment("{sex_type:1}");
        assertNull(IronSource.segment);
    }

    @Test
    public void pause()
    {
        ac.pause();
        assertTrue(IronSource.paused);
        assertSame(ac.get(), IronSource.activity);
        ac.resume();
        assertFalse(IronSource.paused);
    }
}
