/*
 * Rewarded-video implementation on the IronSource SDK, which AdManage.Init creates by reflection.
 * setSdkType does the real setup: on the UI thread it registers one listener and starts the SDK
 * for rewarded video. playRewardVideoAD stores the script callback id and the ad source in static
 * fields and then shows the ad. The listener reads those fields as the ad opens, is clicked,
 * rewards and closes, and reports each stage to the native side (open 2, click 3, show failure 4,
 * reward 5, close 0). When an ad source was given, open and click go to analytics instead. Close
 * and show failure clear the stored callback id.
 */
package com.brivirix.ad;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.brivirix.da.DataAnalysisTA;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class IronSource_AD extends AdManage {
    final static String TAG = "IronSource_AD";
    /**
     * Set by the first setSdkType call as soon as setup is posted, before the UI thread runs it.
     * enabled() returns it, and it stops later setSdkType calls from registering another listener.
     */
    private static boolean bInit = false;
    /**
     * Records whether the current showing has already granted its reward, which decides both the
     * step-5 report and the close status.
     */
    private static boolean bRewarded = false;
    /**
     * Script callback id of the showing in progress, or 0 when there is none. Every listener
     * callback reports to whatever value it holds at that moment.
     */
    public static int iCallBackLuaID=0;
    /**
     * Limits the click report to the first click of each showing, and onAdOpened resets it.
     */
    private static boolean bClicked = false;
    /**
     * Ad source from the last play request that reached show. When it is non-empty, opening and
     * clicking are sent to analytics as watch_ad events instead of to the native callback.
     */
    private static String strAdSource = "";

    /**
     * Only logs; the SDK setup happens in setSdkType.
     */
    @Override
    void InitSDK(Context context){
        Log.d(TAG,"InitSDK");
    }

    /**
     * Pause and resume are forwarded to the SDK along with the current game activity.
     */
    @Override
    void onPause(){
        IronSource.onPause(Cocos2dxActivity.getActivity());
    }
    @Override
    void onResume(){
        IronSource.onResume(Cocos2dxActivity.getActivity());
    }

    @Override
    boolean enabled(){
        return bInit;
    }

    /**
     * The type argument is only logged, so any value triggers the same one-time setup.
     */
    @Override
    void setSdkType(int type){
        if(bInit)
            return;
        Log.d(TAG,"setSdkType "+type);
        // Listener registration and SDK start run on the UI thread, so they happen after this
        // method has returned.
        Cocos2dxActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
                    @Override
                    public void onAdAvailable(AdInfo adInfo) {
                        Log.d(TAG, "onAdAvailable " + adInfo);
                    }

                    @Override
                    public void onAdUnavailable() {
                        Log.d(TAG, "onAdUnavailable ");
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {
                        Log.d(TAG, "onAdOpened " + adInfo);
                        bClicked = false;
                        bRewarded = false;
                        // The open time drives two checks: the 10-second early-close test in
                        // onAdClosed and the one-second throttle in playRewardVideoAD.
                        iVideoStartTime = System.currentTimeMillis();
                        // With no ad source the script is told the ad opened, at step 2 with
                        // status 0 and the ad info text. With a source, the script hears nothing
                        // until the reward or the close.
                        if(strAdSource.length()>0){
                            try {
                                JSONObject params = new JSONObject();
                                params.put("source", strAdSource);
                                params.put("step", "观看开始");
                                params.put("result", 0);
                                DataAnalysisTA.track("watch_ad", params);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else
                            AdManage.nativeAwardVideoCallBack(iCallBackLuaID, 0, adInfo.toString(),2);
                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        Log.d(TAG, "onAdClosed " + adInfo);


                        // Closing without a reward within 10000 ms of opening counts as giving up
                        // (-7). Otherwise status 1 is sent, even with no reward if the viewer
                        // stayed longer. Example: a close at 4 s without reward gives -7, a close
                        // at 12 s without reward gives 1, and any close after a reward gives 1.
                        if(!bRewarded && System.currentTimeMillis()-iVideoStartTime<=10000)
                            AdManage.nativeAwardVideoCallBack(iCallBackLuaID, -7, adInfo.toString(),0);//放弃广告
                        else
                            AdManage.nativeAwardVideoCallBack(iCallBackLuaID, 1, adInfo.toString(),0);//奖励发放

                        // Clearing the id marks the showing finished, so the next play request
                        // does not trip the pending-request check.
                        iCallBackLuaID=0;
                    }

                    @Override
                    public void onAdRewarded(Placement placement, AdInfo adInfo) {
                        Log.d(TAG, "onAdRewarded Placement=" + placement + " AdInfo=" + adInfo);

                        // bRewarded limits the step-5 report to once per showing, and onAdOpened
                        // resets it.
                        if(!bRewarded) {
                            bRewarded = true;
                            AdManage.nativeAwardVideoCallBack(iCallBackLuaID, 0, adInfo.toString(), 5);
                        }
                    }

                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        Log.d(TAG, "onAdShowFailed error=" + ironSourceError + " AdInfo=" + adInfo);
                        // The SDK's own error code becomes the status, reported at step 4.
                        AdManage.nativeAwardVideoCallBack(iCallBackLuaID, ironSourceError.getErrorCode(), ironSourceError.toString(), 4);

                        iCallBackLuaID=0;
                    }

                    @Override
                    public void onAdClicked(Placement placement, AdInfo adInfo) {
                        Log.d(TAG, "onAdClicked Placement=" + placement + " AdInfo=" + adInfo);

                        if(!bClicked) {
                            bClicked = true;
                            if(strAdSource.length()>0){
                                try {
                                    JSONObject params = new JSONObject();
                                    params.put("source", strAdSource);
                                    params.put("step", "点击广告");
                                    params.put("result", 0);
                                    DataAnalysisTA.track("watch_ad", params);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else
                                AdManage.nativeAwardVideoCallBack(iCallBackLuaID, 0, "", 3);
                        }
                    }
                });
                IronSource.init(Cocos2dxActivity.getActivity(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
            }
        });
        bInit = true;
    }

    @Override
    boolean isRewardVideoReady(){
        // Asks the SDK directly each time; onAdAvailable and onAdUnavailable only log.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    int getSdkType(){
        return 0;
    }

    @Override
    void handleNewIntent(Intent intent){

    }

    @Override
    void preloadAd(int iType,String strShowID){

    }

    /**
     * Time the last ad opened, 0 until then, shared by the listener and playRewardVideoAD.
     */
    private static long iVideoStartTime=0;
    @Override
    void playRewardVideoAD(String strCode,int iAdPosition,int iLuacallbackID){

        Log.d(TAG,"playRewardVideoAD code="+strCode+" lua="+iLuacallbackID);

        // Refuses a request made less than 1000 ms after the last ad opened, with -1 at step 0.
        // Example: an ad opened at t=5000 and a request at 5600 gives 600 < 1000, so the request
        // is refused.
        if(System.currentTimeMillis()-iVideoStartTime<1000){
            AdManage.nativeAwardVideoCallBack(iLuacallbackID,-1,"",0);//调用太频繁
            return;
        }

        // A non-zero id means an earlier showing has not yet closed or failed. The new caller gets
        // -2 at step 9, the stale id is dropped, and this request still goes on to the
        // availability check.
        if(iCallBackLuaID !=0) {
            AdManage.nativeAwardVideoCallBack(iLuacallbackID, -2, "", 9);//上一次请求信息未完成
            iCallBackLuaID=0;
        }
        // When no video is loaded the caller gets -3 at step 0, and the stored source is left
        // unchanged.
        if(!IronSource.isRewardedVideoAvailable()){
            AdManage.nativeAwardVideoCallBack(iLuacallbackID,-3,"",0);//无视频可播放
        }
        else{
            // The id and the source are stored before the show is posted, so the listener finds
            // them when the ad opens.
            iCallBackLuaID = iLuacallbackID;
            strAdSource = strCode;
            Cocos2dxActivity.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IronSource.showRewardedVideo();
                }
            });
        }
    }
    @Override
    void setSegment(String strArgs){
        // Expects a JSON object with a required name and optional sex_type, paying, custom_k and
        // custom_v. Bad JSON, a missing name, a non-integer value, or custom_k without custom_v
        // throws JSONException, which is printed, and IronSource.setSegment is then never called.
        try {
            JSONObject obj = new JSONObject(strArgs);
            IronSourceSegment  segment = new IronSourceSegment();
            segment.setSegmentName(obj.getString("name"));

            if(obj.has("sex_type")) {
                int sex = obj.getInt("sex_type");
                // Only 1 maps to female; any other value, including 0, maps to male.
                if (sex == 1)
                    segment.setGender("female");
                else
                    segment.setGender("male");
            }

            if(obj.has("paying")){
                int paying = obj.getInt("paying");
                // paying is both a flag and an amount. For example, 250 gives paying true with an
                // IAP total of 250, while 0 or a negative value gives paying false and no total.
                if(paying >0){
                    segment.setIsPaying(true);
                    segment.setIAPTotal(paying);
                }
                else
                    segment.setIsPaying(false);
            }
            if(obj.has("custom_k")){
                segment.setCustom(obj.getString("custom_k"),obj.getString("custom_v"));
            }

            IronSource.setSegment(segment);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }
}
