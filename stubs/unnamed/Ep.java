/*
 * Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt here): a load makes it
 * loaded, and show() makes it unloaded and tells the listener the ad opened and closed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

public class Ep {

    public final Interstitial a = new Interstitial();

    public Ep(Context context) {
    }

    public void a(AdListener listener) {
        a.listener = listener;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean a() {
        return a.loaded;
    }

    public static class Interstitial {

        private AdListener listener;
        private boolean loaded;

        /** Every ad unit gets the same stand-in ad. */
        public void setAdUnitId(String adUnitId) {
        }

        public void zza(Bundle request) {
            loaded = true;
        }

        public void show() {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
