/*
 * Stand-in for the ad SDK's wrapper of a content ad listener (the ad service is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeContentAd;

public class zzacy {

    public final NativeContentAd.OnContentAdLoadedListener listener;

    public zzacy(NativeContentAd.OnContentAdLoadedListener listener) {
        this.listener = listener;
    }
}
