/*
 * Stand-in for the ad SDK's native ad loader (the ad service is not rebuilt here): every load
 * hands the content ad listener a placeholder ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.internal.ads.zzux;

public class AdLoader {

    private final zzux builder;

    public AdLoader(Context context, zzux builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        builder.contentAdListener.listener.onContentAdLoaded(
                new NativeContentAd("Placeholder ad", "An ad from the ad stand-in.", "Open", "Ad stand-in"));
    }
}
