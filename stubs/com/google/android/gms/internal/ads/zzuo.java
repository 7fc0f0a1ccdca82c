/*
 * Stand-in for the ad SDK's client entry point (the ad service is not rebuilt here): its factory
 * makes the builder of a native ad loader.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzuo {

    public static final zzuo zzcdg = new zzuo();

    public final Factory zzcdi = new Factory();

    public static class Factory {

        public zzux zzb(Context context, String adUnitId, zzaje adapterCreator) {
            return new zzux();
        }
    }
}
