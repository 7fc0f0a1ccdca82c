/*
 * Builds the lock screen from saved settings, then waits for either unlock path: a spoken phrase
 * delivered to onResults or keypad digits checked in onClick. Both paths end in unlock, which
 * finishes the screen, or in refuse, which shows a shaking message. The static active flag is set
 * in onCreate and cleared in onDestroy, and a "finish_activity" broadcast closes the screen from
 * outside.
 */
package solnodor.voice.lockscreen.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import solnodor.voice.lockscreen.R;

/**
 * The lock screen that the lock services open when the screen turns on or off: it unlocks when
 * the voice password is spoken or the keypad password is entered, and shows the background, date,
 * time and font chosen in the settings.
 */
public class VoiceLockScreen extends AppCompatActivity implements View.OnClickListener, RecognitionListener {

    /** True while a lock screen is shown, so that the receivers open only one. */
    public static boolean active = false;
    /**
     * Indexed by the "select_font" setting, which is stored as a string, so only "0" to "3" map to
     * a font.
     */
    public static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
    /**
     * A key's position in this array is the digit it types: btn7 sits at index 7.
     */
    public static final int[] DIGIT_KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    public SharedPreferences prefs;
    public SpeechRecognizer speechRecognizer;
    public Intent recognizerIntent;
    public TextView message, passText;
    /**
     * Finishes the screen when a "finish_activity" broadcast arrives while it is registered.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_lock_screen);
        active = true;
        prefs = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);

        // "bg_image" is an index into HomeActivity.IMAGES; with nothing stored the first image is
        // used.
        findViewById(R.id.lock_bg).setBackgroundResource(HomeActivity.IMAGES[prefs.getInt("bg_image", 0)]);
        TextView time = (TextView) findViewById(R.id.lock_time);
        TextView date = (TextView) findViewById(R.id.lock_date);
        message = (TextView) findViewById(R.id.lock_message);
        Typeface font = FONTS[Integer.parseInt(prefs.getString("select_font", "0"))];
        time.setTypeface(font);
        date.setTypeface(font);
        message.setTypeface(font);
        // Date and time show unless the setting is explicitly false.
        if (!prefs.getBoolean("voice_lock_date_time", true)) {
            time.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
        }

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        recognizerIntent = FirstVoiceActivity.newRecognizerIntent(this);
        findViewById(R.id.lock_mic).setOnClickListener(this);

        passText = (TextView) findViewById(R.id.tv_alt_pass);
        for (int key : DIGIT_KEYS) {
            findViewById(key).setOnClickListener(this);
        }
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.iv_btn_ok).setOnClickListener(this);

        // Registered before the early finish below, so the unregister in onDestroy always has a
        // receiver to remove.
        registerReceiver(finishReceiver, new IntentFilter("finish_activity"));
        // The lock is off in the settings or on the home screen's toggle.
        if (!prefs.getBoolean("enable_lock", true) || !prefs.getBoolean("service_started", false)) {
            // Either switch being off closes the screen at once; "service_started" counts as off
            // when nothing is stored.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Read once before branching; the delete and OK branches both work on this snapshot.
        String pin = passText.getText().toString();
        if (v.getId() == R.id.lock_mic) {
            // Listening starts only if some activity handles the speech recognition action;
            // otherwise the tap does nothing.
            if (getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0) {
                speechRecognizer.startListening(recognizerIntent);
            }
        } else if (v.getId() == R.id.btn_delete) {
            // Drops the last digit, e.g. "123" becomes "12"; an empty field is left alone.
            if (pin.length() > 0) {
                passText.setText(pin.substring(0, pin.length() - 1));
            }
        } else if (v.getId() == R.id.iv_btn_ok) {
            // With no stored keypad password, "1234" unlocks.
            if (pin.equals(prefs.getString("alternative_password", "1234"))) {
                unlock();
            } else {
                passText.setText("");
                refuse("Wrong password");
            }
        } else {
            // Appends the index of the matching key, so a tap on btn4 adds "4".
            for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
                if (DIGIT_KEYS[digit] == v.getId()) {
                    passText.append(String.valueOf(digit));
                }
            }
        }
    }

    public void unlock() {
        HomeActivity.playSound(true);
        finish();
    }

    public void refuse(String text) {
        message.setText(text);
        message.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        HomeActivity.playSound(false);
    }

    @Override
    public void onResults(Bundle results) {
        // Only the recognizer's top match is compared, ignoring case, with the stored voice
        // password; with none stored, "Hello" or "hello" unlocks. Missing or empty results count
        // as a mismatch.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && matches.size() > 0
                && matches.get(0).equalsIgnoreCase(prefs.getString("recorded_voice", "hello"))) {
            unlock();
        } else {
            refuse("Voice Password does not match");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the screen-on and screen-off receiver open a fresh lock screen.
        active = false;
        unregisterReceiver(finishReceiver);
        speechRecognizer.destroy();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * A recognition error is ignored: no message, sound or retry, and the user may tap the mic
     * again.
     */
    @Override
    public void onError(int error) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
