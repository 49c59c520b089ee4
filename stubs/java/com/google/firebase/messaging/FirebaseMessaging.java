package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

// SKELETON: to be written
public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() { return new FirebaseMessaging(); }
    public Task<String> getToken() { throw new UnsupportedOperationException(); }
}
