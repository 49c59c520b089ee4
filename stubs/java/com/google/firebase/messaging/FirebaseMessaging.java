package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging (no Firebase project config or Google servers here): it
 * issues one registration token per install, made from a random UUID on the first call and kept
 * in the app's SharedPreferences, so later calls give the same token. A new token is handed to
 * the app's messaging service (the one declared for com.google.firebase.MESSAGING_EVENT).
 */
public class FirebaseMessaging
{
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance()
    {
        return instance;
    }

    public Task<String> getToken()
    {
        Context context = Cocos2dxActivity.getContext().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null)
        {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);
            if (!services.isEmpty())
                context.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token)
                        .setClassName(context, services.get(0).serviceInfo.name));
        }
        return Tasks.forResult(token);
    }
}
