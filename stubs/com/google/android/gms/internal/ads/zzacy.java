/*
 * Stand-in for the ad SDK's wrapper of a content ad listener (the ad service is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import unnamed.ContentAd;

public class zzacy {

    public final ContentAd.OnContentAdLoadedListener listener;

    public zzacy(ContentAd.OnContentAdLoadedListener listener) {
        this.listener = listener;
    }
}
