/*
 * Stand-in for the ad SDK's wrapper of an AdListener (the ad service is not rebuilt here). The
 * native ad stand-in always fills, so the listener is never told of a failed load.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public class zztl {

    public zztl(AdListener listener) {
    }
}
