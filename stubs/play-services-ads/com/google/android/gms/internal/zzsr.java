// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

import com.google.android.gms.ads.formats.NativeContentAd;

/** Wraps the content ad listener for the loader builder. */
public class zzsr {
    public final NativeContentAd.OnContentAdLoadedListener listener;

    public zzsr(NativeContentAd.OnContentAdLoadedListener listener) {
        this.listener = listener;
    }
}
