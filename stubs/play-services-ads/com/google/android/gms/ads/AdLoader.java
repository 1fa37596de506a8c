// Stand-in for the Google Mobile Ads SDK: no ad service is reached; see README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.internal.zzll;

/**
 * Hands a loaded ad (empty texts, no images) to the listeners the loader was built with, posted
 * to the main looper.
 */
public class AdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final zzll loader;

    public AdLoader(Context context, zzll loader) {
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (loader.contentAdListener != null) {
                loader.contentAdListener.onContentAdLoaded(new NativeContentAd());
            }
            if (loader.appInstallAdListener != null) {
                loader.appInstallAdListener.onAppInstallAdLoaded(new NativeAppInstallAd());
            }
        });
    }
}
