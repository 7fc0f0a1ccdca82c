/*
 * Stand-in for the ad SDK's ad request (the ad service is not rebuilt here): new Bp.a().a()
 * builds one, and its field a holds the request's extras.
 */
package unnamed;

import android.os.Bundle;

public class Bp {

    public final Bundle a = new Bundle();

    public static class a {

        public Bp a() {
            return new Bp();
        }
    }
}
