package unnamed;

import com.google.android.gms.ads.AdListener;

import solnodor.voice.lockscreen.Activity.HomeActivity;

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
