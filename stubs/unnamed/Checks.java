/*
 * Stand-in for the ad SDK's argument checks (the ad service is not rebuilt here).
 */
package unnamed;

public class Checks {

    public static <T> T notNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
