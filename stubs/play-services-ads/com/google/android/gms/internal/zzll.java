// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/** A built ad loader: the listeners that its loads answer. */
public class zzll {
    public final NativeContentAd.OnContentAdLoadedListener contentAdListener;
    public final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;

    public zzll(NativeContentAd.OnContentAdLoadedListener contentAdListener,
                NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener) {
        this.contentAdListener = contentAdListener;
        this.appInstallAdListener = appInstallAdListener;
    }
}
