/*
 * Stand-in for the ad SDK's native ad (the ad service is not rebuilt here): the base of the
 * content ad, with the image type of its assets.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAdData {

    public abstract static class AdImage {

        public abstract Drawable getDrawable();
    }
}
