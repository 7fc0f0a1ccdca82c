/*
 * Stand-in for the ad SDK's video options (the ad service is not rebuilt here).
 */
package unnamed;

public class VideoConfig {

    public static class Builder {
    }

    public VideoConfig(Builder builder, Object extras) {
    }
}
