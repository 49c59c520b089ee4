/*
 * Hosts the Cocos2d-x game view and connects Android events to native code and helper modules.
 * onCreate initializes those modules only when the activity is the root of its task: it creates
 * the SDK wrapper, starts it on the GL thread, checks the install referrer on first launch and
 * builds the orientation listener that focus changes switch on and off. Launch parameters come
 * from intent data, the RES_DATA extra, the install referrer, dynamic links and activity results.
 * Each is passed as one string to CocosJni.nativeCallBackResumeParam. onNewIntent stores the new
 * intent so that the next onResume reads it, and values taken from an intent are removed from it
 * once forwarded.
 */
package com.calrevia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.gme.av.wrapper.OpensdkGameWrapper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.yalantis.ucrop.UCrop;
import com.calrevia.util.ImageUtil;
import com.calrevia.util.RTools;
import com.calrevia.webview.WebViewHelper;
import com.brivirix.ad.AdManage;
import com.brivirix.auth.AuthManage;
import com.brivirix.da.DataAnalysis;
import com.brivirix.loc.LocService;
import com.brivirix.share.ShareManage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity
{
    final static String TAG = "MainActivity";
    /**
     * Built in StartOrientationListen. It stays null when onCreate returns early for a non-root
     * instance, which is why onWindowFocusChanged checks for null.
     */
    OrientationEventListener mOrientationListener = null;
    /**
     * Kept in a field so the setup callback can read the referrer and close the connection; it is
     * only assigned on the first launch.
     */
    private InstallReferrerClient referrerClient=null;

    /**
     * Static, so it is shared by every MainActivity instance; each root instance that runs
     * onCreate replaces it.
     */
    static OpensdkGameWrapper gameWrapper;
    static {
        // Runs once when the class loads, before any instance can build the wrapper in onCreate.
        OpensdkGameWrapper.loadSdkLibrary();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate hash=" + hashCode() + " task=" + getTaskId() + " isTaskRoot=" + isTaskRoot());
        // A second instance launched into a task that already has a root stops here after the base
        // setup. It initializes no modules, keeps the earlier gameWrapper and never builds an
        // orientation listener.
        if (!isTaskRoot())
        {
            return;
        }

        AndroidApi.IniAndroidApi(this);
        RTools.Ini(this);
        WebViewHelper.Init(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        gameWrapper = new OpensdkGameWrapper(this);

        // The wrapper is built on the UI thread, but initOpensdk is queued to run on the GL
        // thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                gameWrapper.initOpensdk();
            }
        });

        DataAnalysis.Init(this);
        // Does nothing after the first launch, because isFirstStart flips its stored flag on its
        // first call.
        getInstallReferrer();
        // Only builds the listener; onWindowFocusChanged is what enables it.
        StartOrientationListen();

        AuthManage.Init(this);
        AdManage.Init( this );

    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of this package under the tag tyl.
     * Lookup and digest exceptions are caught and ignored.
     */
    void getFaceBookKey()
    {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("tyl", "KeyHash=" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        }
        catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
    }

    /**
     * Does nothing below Android M. READ_PHONE_STATE is asked for only below Q.
     * onRequestPermissionsResult acts only on RequestCode.LOCATE_REQUEST, not on the 1000 used
     * here.
     */
    private void checkRequestPermissions()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> listRequest = new ArrayList<>();

            int phonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (phonePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) listRequest.add(Manifest.permission.READ_PHONE_STATE);

            int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) listRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (listRequest.size() > 0)
            {
                ActivityCompat.requestPermissions(this, listRequest.toArray(new String[listRequest.size()]), 1000);
            }
            else
            {
                Log.d(TAG, "checkRequestPermissions 0 need!!!");
            }

        }
    }

    public static  String getLastKnownLocation() {
        return "";
    }


    private void initLocation() {
    }

    public static void startLocation()
    {
    }

    public static void stopLocation()
    {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the grant results of the location request reach LocService.
        if (requestCode == RequestCode.LOCATE_REQUEST)
        {
            LocService.PermissionResult(grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode=" + requestCode);

        // Album and camera results go to ImageUtil. The crop branch also passes the requestCode,
        // because two different codes reach it.
        if (requestCode == RequestCode.IMG_ALBUM)
        {
            ImageUtil.SelectAlbumResult(resultCode, data);
        }
        else if (requestCode == RequestCode.IMG_TAKE_PHOTO)
        {
            ImageUtil.SnapshotResult(resultCode);
        }
        else if (requestCode == UCrop.REQUEST_CROP || requestCode == UCrop.RESULT_ERROR)
        {
            ImageUtil.ZoomPhotoResult(requestCode, data);
        }
        else if (requestCode >= RequestCode.UNITY_REQUEST && requestCode < RequestCode.UNITY_REQUEST_END)
        {
            // Only RESULT_OK is forwarded to native, as "requestCode|param". For example, 2005
            // with UNITY_DATA "abc" gives "2005|abc", and a missing extra or intent gives "2005|".
            if (resultCode == RESULT_OK)
            {
                String param = data == null ? null : data.getStringExtra("UNITY_DATA");
                if (param == null) param = "";

                String resData = requestCode + "|" + param;
                Log.d(TAG, "onActivityResult resData=" + resData);
                CocosJni.nativeCallBackResumeParam(resData);
            }
        }
        else
        {
            // Any other code goes first to AuthManage and then to ShareManage, so both see every
            // unmatched result.
            AuthManage.onActivityResult(requestCode, resultCode, data);
            ShareManage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent hash=" + hashCode());
        // Replaces the stored intent so that getIntent in the following onResume reads this
        // intent's data and extras instead of the launch intent's.
        setIntent(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d(TAG, "onPause hash=" + hashCode());
        // AdManage is paused here and resumed in onResume, in step with the activity.
        AdManage.OnPause();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(TAG, "onResume hash=" + hashCode());

        AdManage.OnResume();
        // Both handlers run on every resume. Each consumes what it forwards so that a later resume
        // does not send it again.
        processExtraData();
        // processExtraData runs first, so launch/ data or RES_DATA reaches native before any
        // dynamic link, which is delivered later through a task listener.
        getDynamicLinkData();
    }

    private void processExtraData()
    {
        Intent intent = getIntent();
        if (intent == null)
            return;

        String dataString = intent.getDataString();

        // Intent data containing launch/ takes priority. When it is present, the RES_DATA extra is
        // not read on this resume and is left in place, so the next resume forwards it after the
        // data has been cleared.
        if (dataString != null && dataString.contains("launch/"))
        {
            Log.d(TAG, "processExtraData dataString = " + dataString);
            CocosJni.nativeCallBackResumeParam(dataString);

            // Clearing the data stops the next resume from sending the same string again. It also
            // means that getDynamicLinkData, called right after this, sees an intent with no data.
            intent.setData(null);
        }
        else
        {
            String param = intent.getStringExtra("RES_DATA");
            if (param != null)
            {
                CocosJni.nativeCallBackResumeParam(param);
                // Removed after forwarding so the value is sent only once.
                intent.removeExtra("RES_DATA");
            }
        }
    }

    //启动参数相关处理
    public static boolean isFirstStart() {
        // getContext is a static method of the base activity class.
        Context context = getContext();
        SharedPreferences preferences = context.getSharedPreferences("NB_FIRST_START", Activity.MODE_PRIVATE);

        // Defaults to true when the key is absent, so the first call after install returns true
        // and stores false, and every later call returns false. Any caller uses up the flag, so a
        // call from elsewhere before getInstallReferrer makes that method skip its work.
        boolean isFirstStart = preferences.getBoolean("FIRST_START", true);
        if (isFirstStart) {
            // commit writes synchronously, so the false value is stored before this method
            // returns.
            preferences.edit().putBoolean("FIRST_START", false).commit();
            return true;
        }
        else
            return false;
    }

    private void getInstallReferrer(){
        if (isFirstStart()==false){
            return;
        }

        Log.d(TAG, "getInstallReferrer");

        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only the OK response reads the referrer; every other response code goes straight
                // to endConnection.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        //Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String param = response.getInstallReferrer();
                            Log.d(TAG, "getInstallReferrer response = "+param);
                            // Only referrer strings containing userId are forwarded to native; any
                            // other referrer is just logged.
                            if (param.contains("userId")){
                                 CocosJni.nativeCallBackResumeParam(param);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The connection is closed after every response code, including failures.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
    /**
     * Runs on every resume. Its listeners are tied to this activity, so they are dropped once it
     * stops. A forwarded link is cleared from the intent it came in.
     */
    private void getDynamicLinkData(){
        try {
            // Declared final so the success listener can clear the data of this same intent.
            final Intent intent = getIntent();
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // Get deep link from result (may be null if no link is found)
                            if (pendingDynamicLinkData != null) {
                                Uri deepLink = pendingDynamicLinkData.getLink();
                                String param =deepLink.toString();
                                if (param.length()>0)
                                {
                                    Log.d(TAG, "getDynamicLinkData = "+param);
                                    CocosJni.nativeCallBackResumeParam(param);
                                    intent.setData(null);
                                }
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "getDynamicLinkData:onFailure", e);
                        }
                    });
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }
    }

    private void StartOrientationListen() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN is reported when the device lies close to flat and no angle
                // can be read.
                if(orientation==OrientationEventListener.ORIENTATION_UNKNOWN){
                    return ;
                }

                // While the game is in portrait mode, the requested orientation is left unchanged.
                if (AndroidApi.bInPortrait)
                    return;


                // Only the bands 71–109 and 251–289 degrees change anything, and angles outside
                // them keep the current orientation, so small tilts do not flip the screen. For
                // example, 90 gives reverse landscape with type 1, 270 gives landscape with type
                // 0, and 180 changes nothing.
                if (orientation>70 && orientation<110) {
                    // This check avoids calling setRequestedOrientation and rewriting
                    // iOrientationType on every sensor event while the angle stays inside a band.
                    if (getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        AndroidApi.iOrientationType =1;
                        Log.d(TAG, "set SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                    }
                }else if (orientation>250  && orientation<290 ) {
                    if (getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        AndroidApi.iOrientationType =0;
                        Log.d(TAG, "set SCREEN_ORIENTATION_LANDSCAPE");
                    }
                }
            }
        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mOrientationListener!=null){
            // Sensor events are read only while the window has focus. Losing focus, or a device
            // that cannot detect orientation, disables the listener.
            if (hasFocus== true && mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
                Log.d(TAG, "enable mOrientationListener");
            } else {
                mOrientationListener.disable();
                Log.d(TAG, "disable mOrientationListener");
            }
        }
    }
}
