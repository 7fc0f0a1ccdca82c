package solnodor.voice.lockscreen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.R;

/**
 * Thanks the user for the new voice password, says how the lock works, and goes on to the keypad
 * password.
 */
public class ThanksAndInstruction extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_and_instruction);
        findViewById(R.id.btn_thanks_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, AlternatePassword.class));
        finish();
    }
}
