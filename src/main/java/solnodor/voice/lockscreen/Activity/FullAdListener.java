package solnodor.voice.lockscreen.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the home screen's interstitial ad: once it is closed, the next one is requested.
 */
public class FullAdListener extends AdListener {

    public final HomeActivity activity;

    public FullAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        HomeActivity.loadInterstitialAd(activity);
    }
}
