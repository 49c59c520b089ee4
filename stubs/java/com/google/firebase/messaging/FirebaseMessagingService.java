package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// SKELETON: to be written
public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) { }
    @Override public IBinder onBind(Intent intent) { return null; }
}
