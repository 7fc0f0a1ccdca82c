/*
 * Hosts the settings fragment as the screen's whole content and passes this activity to it; no
 * layout of its own is set.
 */
package solnodor.voice.lockscreen.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.Fragment.Setting_Fragment;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new Setting_Fragment(this)).commit();
    }
}
