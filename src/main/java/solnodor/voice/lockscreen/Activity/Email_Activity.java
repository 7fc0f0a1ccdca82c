/*
 * Saves the typed recovery email together with the flag that marks the password as set, then
 * replaces itself with the home screen; an empty field only shows a toast.
 */
package solnodor.voice.lockscreen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.R;

/**
 * Stores the recovery email, the last step of the password setup, and opens the home screen.
 */
public class Email_Activity extends AppCompatActivity implements View.OnClickListener {

    public EditText email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        email = (EditText) findViewById(R.id.email);
        findViewById(R.id.email_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is refused; a field of spaces passes and is stored as typed.
        if (email.getText().length() == 0) {
            Toast.makeText(this, "Please Write Your Email", Toast.LENGTH_SHORT).show();
            return;
        }
        // commit writes synchronously, so both values are saved before the home screen starts.
        getSharedPreferences("videoplayer.voicescreenlock", MODE_PRIVATE).edit()
                .putString("EMAIL_PASS", email.getText().toString())
                .putBoolean("IS_PASSWORD_SET", true)
                .commit();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
