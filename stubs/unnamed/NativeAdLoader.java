/*
 * Stand-in for the ad SDK's native ad loader (the ad service is not rebuilt here): every load
 * hands the content ad listener a placeholder ad.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzux;

public class NativeAdLoader {

    private final zzux builder;

    public NativeAdLoader(Context context, zzux builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequestParams request) {
        builder.contentAdListener.listener.onContentAdLoaded(
                new ContentAd("Placeholder ad", "An ad from the ad stand-in.", "Open", "Ad stand-in"));
    }
}
