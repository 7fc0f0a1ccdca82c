/*
 * Resets a forgotten password by email: the typed address must equal EMAIL_PASS stored in
 * "videoplayer.voicescreenlock". On a match it sets recorded_voice_stored, opens CreateNewPassword
 * and finishes itself. Back, from the icon or the system key, starts a fresh HomeActivity instead
 * of popping the stack.
 */
package solnodor.voice.lockscreen.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.R;

public class Recovery_Password_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public Button recover;
    public EditText revoveremail;
    public String email_id;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.recoveremail_done:

                // Empty input only shows a prompt and never reads the stored email.
                if (revoveremail.getText().length() != 0) {
                    email_id = revoveremail.getText().toString();
                    SharedPreferences mPrefs = getSharedPreferences("videoplayer.voicescreenlock", MODE_PRIVATE);
                    String getEmail = mPrefs.getString("EMAIL_PASS", "");

                    if (getEmail.equals(email_id)) {
                        SharedPreferences prefs = this.getSharedPreferences("videoplayer.voicescreenlock", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The flag is written to the same password file before the new-password
                        // screen opens.
                        editor.putBoolean("recorded_voice_stored", true);
                        editor.apply();
                        editor.commit();
                        Intent pass_intent = new Intent(Recovery_Password_Activity.this, CreateNewPassword.class);
                        startActivity(pass_intent);
                        // Finishing removes this screen, so backing out of CreateNewPassword does
                        // not return here.
                        finish();
                    } else {
                        Toast.makeText(Recovery_Password_Activity.this, "Email Not Matched...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Recovery_Password_Activity.this, "Please Write Your Recover Email", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: a new HomeActivity is started and this screen is
        // finished.
        Intent main = new Intent(Recovery_Password_Activity.this, HomeActivity.class);
        startActivity(main);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery__password_);

        // Make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        revoveremail = (EditText) findViewById(R.id.recoveremail);

        recover = (Button) findViewById(R.id.recoveremail_done);
        recover.setOnClickListener(this);
    }
}
