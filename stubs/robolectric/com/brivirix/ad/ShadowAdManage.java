package com.brivirix.ad;

import com.calrevia.ShadowCocosJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the game's native side of AdManage: calls are kept with ShadowCocosJni's. */
@Implements(AdManage.class)
public class ShadowAdManage
{
    @Implementation
    public static void nativeAwardVideoCallBack(int iCallBackLuaID, int iStatusCode, String strMsg, int iStep)
    {
        ShadowCocosJni.record("nativeAwardVideoCallBack", iCallBackLuaID, iStatusCode, strMsg, iStep);
    }
}
