/*
 * Entry point for location requests from native code: LocationRequest parses the JSON, rejects
 * other types, checks coarse and fine location permission on Android 6.0 and later, then hands off
 * to a LocInterface implementation loaded by reflection that starts or stops updates. When a
 * permission is missing it keeps the parsed request in static fields, asks the system, and
 * returns; PermissionResult expects the grant results of that request and resumes with the stored
 * request.
 */
package com.brivirix.loc;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.calrevia.CocosJni;
import com.calrevia.RequestCode;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Only loc_type 1 is served. A fix is code 1 with {"latitude":..,"longitude":..}. Error codes:
 * -100 bad JSON, -101 bad type, -102 helper unavailable, -103 no location provider enabled,
 * -110 permission denied.
 */
public class LocService {

    /**
     * Loaded by class name on first use and kept for later calls; stays null if the class is
     * absent or cannot be instantiated.
     */
    private static LocInterface bdImpl;

    private static final String TAG = "LocService";
    private static int locType;
    /**
     * Last parsed request, kept so PermissionResult can replay it after the permission dialog.
     */
    private static JSONObject locParam;

    private static void BD_Location(JSONObject par) {
        //初始化
        if (bdImpl == null)
        {
            // Reflection failures are swallowed, leaving bdImpl null so the check below reports
            // -102; the next call tries loading again.
            try {
                bdImpl = (LocInterface) Class.forName("com.brivirix.loc.BD_LocHelper").newInstance();
            }catch (Exception e){

            }

            if (bdImpl!=null){
                bdImpl.init();
            }
        }
        if (bdImpl == null)
        {
            CocosJni.nativeCallBackLocationResult(-102, "init fail");
            return;
        }

        // Only ope 1 starts updates; a missing ope or any other value stops them.
        if (par.optInt("ope", 0)==1)
        {
            bdImpl.start(par);
        }
        else
        {
            bdImpl.stop();
        }
    }

    public static void LocationRequest(int loc_type, String params)
    {
        JSONObject par;
        try {
            par =  new JSONObject(params);
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
            CocosJni.nativeCallBackLocationResult(-100, "param error!");
            return;
        }

        locParam = par;
        locType = loc_type;
        if (loc_type!=1)
        {
            CocosJni.nativeCallBackLocationResult(-101, "param type error!");
            return;
        }

        //判断定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            int permission = 0;
            // Stops at the first permission not granted and requests both together, so processing
            // continues only in PermissionResult.
            for (int perIndex = 0; perIndex < 2; perIndex++)
            {
                //检测是否有权限
                permission = ActivityCompat.checkSelfPermission(Cocos2dxActivity.getContext(), PERMISSIONS[perIndex]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限，申请权限。
                    Log.d(TAG, "shouldShowRequestPermissionRationale " + ActivityCompat.shouldShowRequestPermissionRationale(Cocos2dxActivity.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION));
                    ActivityCompat.requestPermissions(Cocos2dxActivity.getActivity(), PERMISSIONS, RequestCode.LOCATE_REQUEST);
                    return;    //等回调再继续
                }
            }
        }

        BD_Location(par);
    }

    public static void PermissionResult(int[] grantResults)
    {
        if (grantResults.length > 0)
        {
            // Only the first result decides, which is coarse location by request order; an empty
            // array sends no callback at all.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BD_Location(locParam);
            }
            else
            {
                CocosJni.nativeCallBackLocationResult(-110, "Permission denied");
            }
        }
    }
}
