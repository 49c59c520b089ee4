package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Dynamic Links (no Firebase project config or Google servers here, and the
 * service is shut down): it does the local part, reading a long dynamic link
 * (https://<domain>/?link=<deep link>&...) from the intent's data; any other intent gives null.
 */
public class FirebaseDynamicLinks
{
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance()
    {
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent)
    {
        Uri data = intent.getData();
        if (data == null || !"https".equals(data.getScheme()) || data.getQueryParameter("link") == null)
            return Tasks.forResult(null);
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(data.getQueryParameter("link"))));
    }
}
