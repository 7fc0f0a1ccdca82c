/*
 * Drives a numeric keypad screen that first checks the current keypad code and then records a
 * replacement. Digit and delete taps rebuild the entry from the displayed field. Each change to
 * that field runs onTextChanged, which switches to new-code mode as soon as the entry equals the
 * stored "alternative_password" (default "1234"). In new-code mode the OK button takes the entry
 * once and asks for it again. On a match it commits the code to the "voice_recognition_preference"
 * store and shows a dialog whose button leads on according to whether "EMAIL_PASS" is set in a
 * second store. The fields isPasswordStored, isConfirming and confirmPassword carry the current
 * step from one tap to the next.
 */
package solnodor.voice.lockscreen.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.R;

public class AlternatePassword extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    public TextView passText, topNoticeText;
    public Animation anim;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * isPasswordStored being true means new-code entry mode, not that a code exists; isConfirming
     * is true from the first accepted OK until a matching second entry is saved.
     */
    public boolean isPasswordStored, isConfirming;
    public String inputPassword;
    /**
     * Holds the first new-code entry until the second one is compared with it, and is reset to
     * empty after a successful save.
     */
    public String confirmPassword = "";
    public LinearLayout btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnDel, btnOk;

    @Override
    public void onBackPressed() {
        // With IS_PASSWORD_SET true, back leads to the email screen with a prompt, otherwise to
        // the home screen; either way this screen finishes.
        if (prefs.getBoolean("IS_PASSWORD_SET", false)){
            Toast.makeText(this, "Please Set Email", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(AlternatePassword.this, Email_Activity.class));
        } else {
            startActivity(new Intent(AlternatePassword.this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // main keypad digits
        inputPassword = passText.getText().toString();
        // The field, not inputPassword, is the source of truth: each tap appends to a fresh copy
        // of the displayed text, and the result is written back at the end, e.g. field "12" plus
        // btn3 gives "123".
        switch (v.getId()) {
            case R.id.btn1:
                inputPassword += "1";
                break;
            case R.id.btn2:
                inputPassword += "2";
                break;
            case R.id.btn3:
                inputPassword += "3";
                break;
            case R.id.btn4:
                inputPassword += "4";
                break;
            case R.id.btn5:
                inputPassword += "5";
                break;
            case R.id.btn6:
                inputPassword += "6";
                break;
            case R.id.btn7:
                inputPassword += "7";
                break;
            case R.id.btn8:
                inputPassword += "8";
                break;
            case R.id.btn9:
                inputPassword += "9";
                break;
            case R.id.btn0:
                inputPassword += "0";
                break;
        }
        // delete button
        if (v.getId() == R.id.btn_delete) {
            // Deleting on an empty entry leaves it empty instead of failing.
            if (inputPassword.length() > 0)
                inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
        }
        // OK button
        if (v.getId() == R.id.iv_btn_ok) {

            btnOk.startAnimation(AnimationUtils.loadAnimation(this, R.anim.imageview_clicked));
            // Verify mode: an entry that does not equal the stored code is wiped with a shake and
            // a failure sound. A matching entry is normally already handled by onTextChanged
            // before OK is pressed.
            if (!isPasswordStored) {

                // An empty field makes OK do nothing in verify mode.
                if (passText.getText().toString().length() > 0) {
                    if (!prefs.getString("alternative_password", "1234").equalsIgnoreCase(passText.getText().toString())) {
                        passText.setText("");
                        topNoticeText.setText("Wrong password");
                        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                        topNoticeText.setAnimation(anim);
                        // Clearing inputPassword matters because the setText at the end of onClick
                        // would otherwise put the rejected digits back on screen.
                        inputPassword = "";
                        HomeActivity.playSound(false);
                    }
                }

            } else if (passText.getText().length() <= 3) {
                Toast.makeText(this, "Password is too short (Minimum 4 digits are required)", Toast.LENGTH_SHORT).show();
            } else { // if set, then compare second entry to first
                // The first OK with an acceptable length keeps the entry and asks for it again;
                // returning skips the final setText, so the field stays empty.
                if (!isConfirming) {
                    confirmPassword = passText.getText().toString();
                    passText.setText("");
                    isConfirming = true;
                    topNoticeText.setText("PLEASE CONFIRM PASSWORD");
                    return;
                }
                // On a mismatch isConfirming stays true and confirmPassword is kept, so each retry
                // is compared with the same first entry; returning keeps the field cleared.
                if (!passText.getText().toString().equalsIgnoreCase(confirmPassword)) {

                    passText.setText("");
                    topNoticeText.setText("Password does not Match");
                    anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    topNoticeText.setAnimation(anim);
                    HomeActivity.playSound(false);
                    return;

                } else // passwords match, so store it.
                {
                    // Setting alternative_password_stored to false makes onCreate open in verify
                    // mode on the next visit; commit writes synchronously before the dialog
                    // appears.
                    editor.putString("alternative_password", passText.getText().toString());
                    editor.putBoolean("alternative_password_stored", false);
                    editor.commit();
                    // Resetting the step state lets a fresh code be entered from scratch if the
                    // user stays on this screen.
                    confirmPassword = "";
                    inputPassword = "";
                    isConfirming = false;
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.pass_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView tv = (TextView) dialog.findViewById(R.id.tv_done_pass);
                    // The field still holds the confirmed code here, because it is cleared only
                    // after the dialog is shown.
                    tv.setText("Your Keypad Password :\n\"" + passText.getText().toString() + "\"");
                    TextView btn_done = (TextView) dialog.findViewById(R.id.btn_done_pass);
                    btn_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The email value lives in a separate preferences file from the keypad
                            // code. An empty value sends the user to set one and closes this
                            // screen; otherwise the home screen is opened while this screen stays.
                            SharedPreferences pref2 = getSharedPreferences("videoplayer.voicescreenlock", MODE_PRIVATE);
                            String s = pref2.getString("EMAIL_PASS", "");
                            if (s.isEmpty()) {
                                startActivity(new Intent(AlternatePassword.this, Email_Activity.class));
                                finish();
                            } else {
                                startActivity(new Intent(AlternatePassword.this, HomeActivity.class));
                            }
                        }
                    });
                    dialog.show();
                    passText.setText("");
                    topNoticeText.setText("");
                }
            }
        }
        // Writes the edited entry back, which fires onTextChanged; after a save inputPassword is
        // empty, so this clears the field.
        passText.setText(inputPassword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternate_password);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This is the same store the voice screens use for their recorded phrase.
        prefs = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        editor = prefs.edit();

        LinearLayout rl = findViewById(R.id.ll_alter_password);
        passText = findViewById(R.id.tv_alt_pass);
        topNoticeText = findViewById(R.id.tv_topon_password);
        btn0 = findViewById(R.id.btn0);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btnDel = findViewById(R.id.btn_delete);
        btnOk = findViewById(R.id.iv_btn_ok);

        // Registering the watcher means every digit tap, through the setText at the end of
        // onClick, runs the stored-code check.
        passText.addTextChangedListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // The screen starts in verify mode, and the check below may switch it to new-code mode.
        isPasswordStored = false;
        isConfirming = false;

        // if password not set, then user is entering password for first time.
        if (prefs.getBoolean("alternative_password_stored", true)) {
            isPasswordStored = true;
            topNoticeText.setText("Enter New Password");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only verify mode checks each change. When the entry reaches the stored code's length and
        // equals it, e.g. stored "1234" and taps 1, 2, 3, 4, the mode flips to new-code entry with
        // a success sound.
        if (!isPasswordStored) {

            if (prefs.getString("alternative_password", "1234").length() == passText.getText().toString().length()) {

                if (prefs.getString("alternative_password", "1234").equalsIgnoreCase(passText.getText().toString())) {

                    // The flag is set before the field is cleared, so the nested call fired by
                    // that setText returns at once.
                    isPasswordStored = true;

                    passText.setText("");
                    topNoticeText.setText("NOW ENTER NEW PASSWORD");
                    HomeActivity.playSound(true);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
