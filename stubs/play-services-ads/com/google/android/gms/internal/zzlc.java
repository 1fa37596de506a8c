// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

import android.content.Context;

/** Makes ad loader builders. */
public class zzlc {
    public static zzlc zzik() {
        return new zzlc();
    }

    public zzlo zzb(Context context, String adUnitId, zzwe adapterCreator) {
        return new zzlo();
    }
}
