package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' result (see FirebaseDynamicLinks): the deep link read from
 * a long dynamic link.
 */
public class PendingDynamicLinkData
{
    private final Uri link;

    PendingDynamicLinkData(Uri link)
    {
        this.link = link;
    }

    public Uri getLink()
    {
        return link;
    }
}
