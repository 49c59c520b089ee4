package com.google.firebase.dynamiclinks;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// SKELETON: to be written
public class FirebaseDynamicLinks {
    public static FirebaseDynamicLinks getInstance() { return new FirebaseDynamicLinks(); }
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) { return Tasks.forResult(null); }
}
