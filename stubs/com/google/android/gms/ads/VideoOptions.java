/*
 * Stand-in for the ad SDK's video options (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
