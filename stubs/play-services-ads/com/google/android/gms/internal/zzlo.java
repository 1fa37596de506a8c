// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

import android.os.RemoteException;

/** Ad loader builder: collects the listeners and builds the loader that holds them. */
public class zzlo {
    private zzsr contentAdListener;
    private zzsq appInstallAdListener;

    public void zza(zzsr listener) throws RemoteException {
        contentAdListener = listener;
    }

    public void zza(zzsq listener) throws RemoteException {
        appInstallAdListener = listener;
    }

    /** No load fails here, so the ad listener is never called. */
    public void zzb(zzkh listener) throws RemoteException {
    }

    public zzll zzdi() throws RemoteException {
        return new zzll(contentAdListener == null ? null : contentAdListener.listener,
                appInstallAdListener == null ? null : appInstallAdListener.listener);
    }
}
