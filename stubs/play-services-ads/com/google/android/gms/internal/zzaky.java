// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

import android.util.Log;

/** The SDK's log. */
public class zzaky {
    private static final String TAG = "Ads";

    public static void zzb(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void zzc(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
