/*
 * Stand-in for the ad SDK's ad listener (the ad service is not rebuilt here): the callbacks that
 * the interstitial and native ad stand-ins make.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
