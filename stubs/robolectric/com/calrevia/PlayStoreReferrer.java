package com.calrevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stand-in for the Play Store's install referrer service (the Play Store is not on this machine):
 * it answers the installreferrer library with the referrer a run gives it. install() puts the
 * Play Store package into Robolectric's package manager with this service resolvable and bindable.
 */
public class PlayStoreReferrer extends IGetInstallReferrerService.Stub
{
    private final String referrer;

    PlayStoreReferrer(String referrer)
    {
        this.referrer = referrer;
    }

    /** The library's getInstallReferrer call (obfuscated name): the answer carries the referrer. */
    @Override
    public Bundle c(Bundle request)
    {
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        return answer;
    }

    /** Call before MainActivity.onCreate, which asks for the referrer on the first start. */
    public static void install(String referrer)
    {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300; // the library's minimum Play Store version
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(store);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new PlayStoreReferrer(referrer));
        // Google Play services is not here either: AppsFlyer, once it sees the Play Store, binds its
        // advertising-id service, which must then fail as on a device without it.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
