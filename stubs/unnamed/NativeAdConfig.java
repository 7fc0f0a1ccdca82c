/*
 * Stand-in for the ad SDK's native ad options (the ad service is not rebuilt here).
 */
package unnamed;

public class NativeAdConfig {

    public static class Builder {

        public VideoConfig videoConfig;

        public NativeAdConfig build() {
            return new NativeAdConfig();
        }
    }
}
