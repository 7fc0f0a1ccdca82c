/*
 * Shows the settings from R.xml.prefs, backed by "voice_recognition_preference", and listens for
 * changes to that file while resumed. onCreate pushes stored values into the three checkboxes and
 * two lists; list values are strings holding an index. A background change is copied into an int
 * "bg_image", and turning enable_lock on sends a "finish_activity" broadcast.
 */
package solnodor.voice.lockscreen.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import solnodor.voice.lockscreen.R;

/**
 * The one-argument constructor triggers the ValidFragment lint. The system re-creates fragments
 * through the empty one, which is why onCreate takes context from getActivity.
 */
@SuppressLint("ValidFragment")
public class Setting_Fragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public CheckBoxPreference enableLockPref;
    public CheckBoxPreference voiceDateTimePref;
    public CheckBoxPreference soundFlagPref;
    public ListPreference backgroundPref;
    public ListPreference fontPref;
    public Context context;



    public Setting_Fragment() {
    }

    public Setting_Fragment(Context cont) {
        this.context = cont;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        addPreferencesFromResource(R.xml.prefs);
        // Points the manager at the file HomeActivity reads, so the sound checkbox writes the
        // sound_flag that playSound checks.
        getPreferenceManager().setSharedPreferencesName("voice_recognition_preference");
        SharedPreferences pref = context.getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        fontPref = (ListPreference) findPreference("select_font");
        backgroundPref = (ListPreference) findPreference("select_background");
        soundFlagPref = (CheckBoxPreference) findPreference("sound_flag");
        voiceDateTimePref = (CheckBoxPreference) findPreference("voice_lock_date_time");
        enableLockPref = (CheckBoxPreference) findPreference("enable_lock");
        // Unset checkboxes default to true, the same default playSound uses for sound_flag.
        soundFlagPref.setChecked(pref.getBoolean("sound_flag", true));
        enableLockPref.setChecked(pref.getBoolean("enable_lock", true));
        voiceDateTimePref.setChecked(pref.getBoolean("voice_lock_date_time", true));
        // Stored index strings are parsed to list positions: unset gives "0", the first entry, and
        // "2" selects the third; a non-numeric value would throw NumberFormatException.
        fontPref.setValueIndex(Integer.parseInt(pref.getString("select_font", "0")));
        backgroundPref.setValueIndex(Integer.parseInt(pref.getString("select_background", "0")));


    }

    @Override
    public void onPause() {
        // Unregistered on pause and registered on resume, so changes only reach this fragment
        // while it is in the foreground.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        super.onResume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equalsIgnoreCase("select_background")) {
            // Example: picking entry value "3" writes bg_image = 3 with a synchronous commit. That
            // write fires this callback again with key bg_image, which matches no branch.
            sharedPreferences.edit().putInt("bg_image", Integer.parseInt(sharedPreferences.getString(s, "0"))).commit();
        } else if (s.equalsIgnoreCase("enable_lock")) {
            // Broadcasts only when the lock is switched on; switching it off sends nothing.
            if (sharedPreferences.getBoolean(s, true))
                context.sendBroadcast(new Intent("finish_activity"));

        } else if (s.equalsIgnoreCase("voice_lock_date_time")) {

        } else if (s.equalsIgnoreCase("sound_flag")) {

        }


    }
}
