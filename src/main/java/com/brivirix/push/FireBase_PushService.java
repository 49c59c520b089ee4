/*
 * Keeps the Firebase Cloud Messaging registration token in PushHelper.strPushToken, whether it
 * arrives through the onNewToken service callback or an explicit getToken request. A refreshed
 * token is also handed to AppsFlyer for uninstall tracking, while a requested token is returned to
 * native code under PushHelper.iCallBackID with status 1.
 */
package com.brivirix.push;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.calrevia.CocosJni;

public class FireBase_PushService extends FirebaseMessagingService {
    private static final String TAG = "FireBase_PushService";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // onNewToken only stores and forwards the token; native code is not notified here.
        PushHelper.strPushToken = token;
        //更新AppsFlyer卸载统计用的token
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }

    /**
     * Returns at once; the token arrives later on the listener, and on failure only a warning is
     * logged, so native code receives no callback for that request.
     */
    public static void getToken() {
        Log.d(TAG, "getToken req");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        PushHelper.strPushToken = task.getResult();

                        Log.d(TAG, "getToken token: " + PushHelper.strPushToken);
                        CocosJni.nativeCallBackCustomRequest(PushHelper.iCallBackID, 1, PushHelper.strPushToken);
                    }
                });
    }

}
