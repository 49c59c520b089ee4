package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging (no Firebase project config or Google servers here): it
 * issues one registration token per install, made from a random UUID on the first call and kept
 * in the app's SharedPreferences, so later calls give the same token.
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
        SharedPreferences preferences = Cocos2dxActivity.getContext().getApplicationContext()
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null)
        {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }
}
