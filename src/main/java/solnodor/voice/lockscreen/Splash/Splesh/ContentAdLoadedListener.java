/*
 * Inflates a fresh content ad view for each loaded ad, lets BackActivity fill it, and puts it into
 * the exit dialog's container, which must already exist when the ad arrives.
 */
package solnodor.voice.lockscreen.Splash.Splesh;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import solnodor.voice.lockscreen.R;

/**
 * Shows a loaded content ad in the exit dialog's ad container.
 */
public class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {

    public final BackActivity activity;

    public ContentAdLoadedListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(activity)
                .inflate(R.layout.native_content_ad, null);
        activity.populateNativeAd(ad, adView);
        LinearLayout container = (LinearLayout) activity.exitDialog.findViewById(R.id.exit);
        // Clearing first means a later ad replaces the earlier one instead of stacking below it.
        container.removeAllViews();
        container.addView(adView);
    }
}
