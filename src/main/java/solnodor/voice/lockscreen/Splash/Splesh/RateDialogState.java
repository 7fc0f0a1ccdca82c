package solnodor.voice.lockscreen.Splash.Splesh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate dialog's state: whether a choice was made in it on this run, whether it may show, and
 * its stored count and "isRated" flag.
 */
public class RateDialogState {

    public static int rateDialogDone = 0;
    public static boolean rateDialogEnabled = true;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(AppPrefs.FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, or 1 (the count's resting state) when there is none. */
    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 1);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
