/*
 * Stand-in for the ad SDK's logger (the ad service is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzawo {

    private static final String TAG = "Ads";

    public static void zzc(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void zzd(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
