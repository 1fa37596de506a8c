// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/** Wraps the app-install ad listener for the loader builder. */
public class zzsq {
    public final NativeAppInstallAd.OnAppInstallAdLoadedListener listener;

    public zzsq(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
        this.listener = listener;
    }
}
