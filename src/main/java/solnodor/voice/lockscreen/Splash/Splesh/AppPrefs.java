package solnodor.voice.lockscreen.Splash.Splesh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file for the exit screen: the cached catalog and when it was fetched.
 */
public class AppPrefs {

    public static final String FILE = "app_prefs";
    private final SharedPreferences preferences;

    private AppPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** A view of the file; the platform keeps one copy of its contents per process. */
    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
