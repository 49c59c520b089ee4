/*
 * Static facade that the native side calls to drive rewarded-video ads. Init picks one
 * implementation instance: it loads IronSource_AD by reflection, and if that fails it uses a plain
 * AdManage whose instance methods do nothing, return false or zero, or fail playback. Every static
 * entry point forwards to that instance, or returns a default when Init has not run. Results reach
 * the script through nativeAwardVideoCallBack, with iStep marking the stage that produced them.
 */
package com.brivirix.ad;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AdManage {
    /**
     * Implemented natively. iCallBackLuaID identifies the script callback, and iStep tags which
     * stage produced the report.
     */
    public static native void nativeAwardVideoCallBack(int iCallBackLuaID,int iStatusCode,String strMsg,int iStep);

    private static AdManage mImpl = null;

    private static boolean bInit = false;

    /**
     * Only the first call creates an instance. Later calls return early and do not call InitSDK
     * again.
     */
    public static void Init(final Context context) {
        if(mImpl !=null)
            return;
        // Any failure to load or create IronSource_AD, including a missing class or a failed cast,
        // is swallowed and leaves mImpl null. The next check turns that null into the base
        // fallback.
        try{
            mImpl = (AdManage)Class.forName("com.brivirix.ad.IronSource_AD").newInstance();
        }catch (Exception e){
        }
        if(mImpl ==null)
            mImpl = new AdManage();

        mImpl.InitSDK(context);
    }
    public static void HandleNewIntent(Intent intent){
        if(mImpl != null)
            mImpl.handleNewIntent(intent);
    }

    /**
     * True only when an implementation exists and reports itself enabled, and the base class
     * always reports false.
     */
    public static boolean isEnabled(){
        return mImpl !=null && mImpl.enabled();
    }

    public static int GetSdkType(){
        if(mImpl != null)
            return mImpl.getSdkType();
        return 0;
    }
    public static void SetSdkType(int type){
        if(mImpl != null)
            mImpl.setSdkType(type);
    }

    public static boolean IsRewardVideoReady(){
        if (mImpl != null)
            return mImpl.isRewardVideoReady();
        return false;
    }

    public static void PreloadAd(int iAdType,String string){
        if(mImpl != null)
            mImpl.preloadAd(iAdType,string);
    }

    public static void AddBannerAD(String str,int x,int y,int width,int height,int align){

    }

    /**
     * Without an implementation the script callback is still invoked, with status -103 at step 1.
     */
    public static void PlayRewardVideoAD(String strAdSource,int iAdPosition,int iCallBackLuaID){
        if (mImpl != null)
            mImpl.playRewardVideoAD(strAdSource,iAdPosition,iCallBackLuaID);
        else
            nativeAwardVideoCallBack(iCallBackLuaID,-103,"Can't play the video",1);
    }

    public static void PlayNormalVideoAD(String strAdSource,int iAdPosition,int iCallBackLuaID){

    }

    public static void PlayInteractionAD(String strAdSource,int iAdPosition,int iX,int iY){

    }

    public static void RemoveBanner(){

    }
    public static void SetSegment(String strArgs){
        if(mImpl !=null)
            mImpl.setSegment(strArgs);
    }

    void handleNewIntent(Intent intent){

    }

    public static void OnPause(){
        if(mImpl !=null)
            mImpl.onPause();
    }
    public static void OnResume(){
        if(mImpl !=null)
            mImpl.onResume();
    }

    void InitSDK(Context context){
        Log.d("AdManage","InitSDK base!");
    }
    /**
     * In the base fallback every play request fails at once with -103 at step 1, the same status
     * the static wrapper sends when no instance exists.
     */
    void playRewardVideoAD(String strAdSource,int iAdPosition,int iCallBackLuaID){
        nativeAwardVideoCallBack(iCallBackLuaID,-103,"无法播放视频。",1);
    }
    void setSegment(String strJson){

    }

    void preloadAd(int iType,String strShowID){

    }

    boolean isRewardVideoReady(){
        return false;
    }

    int getSdkType(){
        return 0;
    }
    void setSdkType(int iType){

    }

    void onPause(){

    }
    void onResume(){

    }
    boolean enabled(){
        return false;
    }
}
