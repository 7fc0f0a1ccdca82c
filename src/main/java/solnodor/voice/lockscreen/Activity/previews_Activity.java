/*
 * Shows two lock-screen previews, keypad and voice, in one layout and switches between them with
 * two buttons. Each button makes its own preview VISIBLE and the other GONE, so only one takes up
 * space at a time. Which preview appears first is set by the layout file, since onCreate changes
 * no visibility.
 */
package solnodor.voice.lockscreen.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.R;

public class previews_Activity extends AppCompatActivity implements View.OnClickListener {

    public SharedPreferences voicePreferences;
    public Button numlock_btn, voicelock_btn;
    public LinearLayout keypad_lay, voicelock_lay;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // Both cases set both layouts, so repeated taps on the same button leave the same single
        // preview shown.
        switch (v.getId()) {
            case R.id.keypad_lock_btn:
                keypad_lay.setVisibility(View.VISIBLE);
                voicelock_lay.setVisibility(View.GONE);
                break;
            case R.id.voice_lock_btn:
                voicelock_lay.setVisibility(View.VISIBLE);
                keypad_lay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previews_);

        // Make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Opens the same settings file HomeActivity and the settings fragment use.
        voicePreferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        SharedPreferences.Editor editor = voicePreferences.edit();
        LinearLayout mainnlay = (LinearLayout) findViewById(R.id.preview_bg);


        // These two containers must be found before any click arrives, since onClick changes their
        // visibility without null checks.
        voicelock_lay = (LinearLayout) findViewById(R.id.voice_lock_screen_preview);
        keypad_lay = (LinearLayout) findViewById(R.id.keypad_pass_screen_preview);

        voicelock_btn = (Button) findViewById(R.id.voice_lock_btn);
        voicelock_btn.setOnClickListener(this);

        numlock_btn = (Button) findViewById(R.id.keypad_lock_btn);
        numlock_btn.setOnClickListener(this);

        //---------------------------------------

        TextView voice_date = (TextView) findViewById(R.id.tv_date);
        TextView voice_missed = (TextView) findViewById(R.id.tv_missd_call);
        TextView voice_message = (TextView) findViewById(R.id.tv_messgs);
        TextView voice_time = (TextView) findViewById(R.id.tv_time);


    }

}
