/*
 * Stand-in for the ad SDK's native ad (the ad service is not rebuilt here): the base of the
 * content ad, with the image type of its assets.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
