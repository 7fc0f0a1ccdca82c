/*
 * Stand-in for the ad SDK's wrapper of native ad options (the ad service is not rebuilt here).
 * The placeholder ad has no video, so the options change nothing.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class zzaai {

    public zzaai(NativeAdOptions options) {
    }
}
