/*
 * Records a replacement spoken passphrase with the platform SpeechRecognizer. A mic tap starts
 * listening with the intent built by FirstVoiceActivity.newRecognizerIntent, and onResults puts
 * the first match on screen. The save button stores that text at once when the IS_FORGOT_PASSWORD
 * flag is set. Otherwise it takes the text as a first entry and saves only when a second spoken
 * entry equals it, ignoring case. Saved text goes to "recorded_voice" with "recorded_voice_stored"
 * set to false, and the next screen depends on "EMAIL_PASS" and "alternative_password_stored". The
 * recognizer is destroyed together with the activity.
 */
package solnodor.voice.lockscreen.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.R;

import java.util.ArrayList;

public class CreateNewPassword extends AppCompatActivity implements View.OnClickListener, RecognitionListener {

    public ImageButton mic_play;
    public Button save;
    public Intent recognizerIntent;
    public SpeechRecognizer speechRecognizer = null;
    /**
     * Holds the latest top recognition result; it keeps its old value if a result list comes back
     * empty.
     */
    public String voiceText = "";
    /**
     * Holds the first spoken entry until the second is compared with it.
     */
    public String confirmPassword = "";
    public AnimationDrawable animationDrawable;
    public ImageView imageViewBack;
    public TextView showingVoiceText, textView;
    public Animation anim;
    public SharedPreferences prefs;
    /**
     * isAlreadyRecorded is forced true in onCreate, so this screen takes the new-phrase path;
     * isConfirming marks that a first entry is held.
     */
    public boolean isAlreadyRecorded, isConfirming;
    public SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        // With IS_PASSWORD_SET true, the back key only shows a prompt and the screen stays;
        // otherwise normal back handling applies.
        if (prefs.getBoolean("IS_PASSWORD_SET", false)){
            Toast.makeText(this, "Please Set PIN Password", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_first_record_voice:
                try {
                    // Listening starts only if some activity handles the speech action, and with
                    // none the tap does nothing; any exception from starting it is printed and
                    // ignored.
                    if (getApplicationContext().getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0) {
                        speechRecognizer.startListening(recognizerIntent);
                        mic_play.setBackgroundResource(R.drawable.frm_animation);
                        // The frame animation set as background is kept so onEndOfSpeech and
                        // onError can stop it.
                        animationDrawable = (AnimationDrawable) mic_play.getBackground();
                        animationDrawable.start();
                        Toast.makeText(CreateNewPassword.this, "Please speak something to Record...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_save_voice_and_next:
                SharedPreferences pref2 = getSharedPreferences("videoplayer.voicescreenlock", MODE_PRIVATE);
                // Forgot-password path: a non-empty phrase is saved immediately with no
                // confirmation step, and the flag is cleared so later visits take the normal path.
                if (pref2.getBoolean("IS_FORGOT_PASSWORD", false) && showingVoiceText.getText().length() > 0) {
                    SharedPreferences.Editor editor2 = pref2.edit();
                    editor2.putBoolean("IS_FORGOT_PASSWORD", false);
                    editor2.apply();
                    editor2.commit();
                    textView.setText("Create new Voice Password now.");
                    // Setting recorded_voice_stored to false marks a phrase as saved, so
                    // FirstVoiceActivity then asks for this phrase before allowing a new one.
                    editor.putString("recorded_voice", showingVoiceText.getText().toString());
                    editor.putBoolean("recorded_voice_stored", false);
                    editor.commit();
                    startActivity(new Intent(CreateNewPassword.this, HomeActivity.class));
                    finish();
                    return;
                }
                // An empty display, e.g. before any result arrives, gets a prompt instead of a
                // save.
                if (showingVoiceText.getText().toString().length() > 0) {
                    if (isAlreadyRecorded) {
                        // On the first press the phrase is held, the display cleared, and the user
                        // asked to speak it again.
                        if (!isConfirming) {
                            mic_play.clearAnimation();
                            confirmPassword = showingVoiceText.getText().toString();
                            showingVoiceText.setText("");
                            isConfirming = true;
                            textView.setText("Now speak again to confirm your Voice Password.");
                            save.setBackgroundResource(R.drawable.next);
                        } else {
                            // The second press compares ignoring case, so "Open Door" and "open
                            // door" match.
                            if (confirmPassword.equalsIgnoreCase(showingVoiceText.getText().toString())) {
                                editor.putString("recorded_voice", showingVoiceText.getText().toString());
                                editor.putBoolean("recorded_voice_stored", false);
                                editor.commit();
                                showingVoiceText.setText("");
                                SharedPreferences pref = getSharedPreferences("videoplayer.voicescreenlock", MODE_PRIVATE);
                                String s = pref.getString("EMAIL_PASS", "");
                                // With no email saved, the user is prompted and the thanks screen
                                // is started, but this branch does not return, so the dialog below
                                // is still built and this screen finished.
                                if (s.isEmpty()) {
                                    Toast.makeText(this, "Please Set Email", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(CreateNewPassword.this, ThanksAndInstruction.class));
                                } else if (prefs.getBoolean("alternative_password_stored", true)) {
                                    startActivity(new Intent(CreateNewPassword.this, ThanksAndInstruction.class));
                                    finish();
                                    return;
                                }
                                // The dialog is built on HomeActivity.appContext, and this
                                // activity is finished right after it is shown.
                                Dialog dialog = new Dialog(HomeActivity.appContext);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.pass_dialog);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                TextView tv = (TextView) dialog.findViewById(R.id.tv_done_pass);
                                // voiceText is the latest recognizer result, which is the phrase
                                // just confirmed.
                                tv.setText("Your Voice Password :\n\"" + voiceText + "\"");
                                TextView btn_done = (TextView) dialog.findViewById(R.id.btn_done_pass);
                                btn_done.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                finish();
                            } else {
                                // On a mismatch the held first entry and isConfirming are kept, so
                                // the next attempt is compared with the same first phrase.
                                textView.setText("Voice-password does not match.");
                                anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                                textView.setAnimation(anim);
                                HomeActivity.playSound(false);
                            }
                        }
                    }
                } else {
                    Toast.makeText(CreateNewPassword.this, "Please speak something First to Record", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_password);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        editor = prefs.edit();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        recognizerIntent = FirstVoiceActivity.newRecognizerIntent(this);
        imageViewBack = (ImageView) findViewById(R.id.back);
        imageViewBack.setOnClickListener(this);
        LinearLayout rl1 = (LinearLayout) findViewById(R.id.rl_First_voie);
        mic_play = (ImageButton) findViewById(R.id.btn_first_record_voice);
        mic_play.setOnClickListener(this);
        save = (Button) findViewById(R.id.btn_save_voice_and_next);
        save.setOnClickListener(this);
        TextView textView3 = (TextView) findViewById(R.id.textView3);
        showingVoiceText = (TextView) findViewById(R.id.tv_showing_recorded_voice_text);
        textView = (TextView) findViewById(R.id.tv_voicepass_instruction);
        isConfirming = false;
        isAlreadyRecorded = false;
        // The save button is hidden only when password_not_set is stored as false; a missing key
        // keeps it visible.
        if (!prefs.getBoolean("password_not_set", true)) {
            save.setVisibility(View.INVISIBLE);
        }
        // Writing true and reading it straight back makes the check below pass, so this screen
        // starts in new-phrase mode, unlike FirstVoiceActivity.
        editor.putBoolean("recorded_voice_stored", true);
        editor.commit();
        if (prefs.getBoolean("recorded_voice_stored", true)) {
            isAlreadyRecorded = true;
            textView.setText("Tap on MIC\nto record New Voice Password");
        }
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bounc);
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer created in onCreate.
        super.onDestroy();
        if (speechRecognizer != null)
            speechRecognizer.destroy();
    }

    @Override
    public void onEndOfSpeech() {
        // Stops the mic animation started in onClick and restores the idle mic icon; onError does
        // the same when recognition fails.
        animationDrawable.stop();
        mic_play.setBackgroundResource(R.drawable.mike1);
    }

    @Override
    public void onError(int error) {
        animationDrawable.stop();
        mic_play.setBackgroundResource(R.drawable.mike1);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResults(Bundle results) {
        // Only the first match is used; an empty list leaves the previous voiceText, which is
        // shown again.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches.size() > 0)
            voiceText = matches.get(0);

        showingVoiceText.setText(voiceText);
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
