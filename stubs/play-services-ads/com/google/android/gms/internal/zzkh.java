// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;

/** Wraps the ad listener for the loader builder. */
public class zzkh {
    public zzkh(AdListener listener) {
    }
}
