package com.google.firebase.dynamiclinks;

import android.net.Uri;

// SKELETON: to be written
public class PendingDynamicLinkData {
    public Uri getLink() { return null; }
}
