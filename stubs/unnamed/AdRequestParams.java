/*
 * Stand-in for the ad SDK's ad request (the ad service is not rebuilt here).
 */
package unnamed;

public class AdRequestParams {

    public static class Builder {

        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
