/*
 * Stand-in for the ad SDK's native ad loader builder (the ad service is not rebuilt here): it
 * keeps the content ad listener that the loader it builds hands its ad to.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class zzux {

    public zzacy contentAdListener;

    public void zza(zzacy listener) throws RemoteException {
        contentAdListener = listener;
    }

    public void zza(zzaai options) throws RemoteException {
    }

    public void zzb(zztl listener) throws RemoteException {
    }

    /** Builds the loader: this stand-in is its own loader. */
    public zzux zzon() throws RemoteException {
        return this;
    }
}
