package solnodor.voice.lockscreen.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import solnodor.voice.lockscreen.Activity.VoiceLockScreen;

/**
 * Opens the voice lock screen when the screen turns on or off, unless it is already shown.
 */
public class BroadcastForVoiceLock extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!VoiceLockScreen.active
                && (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action))) {
            context.startActivity(new Intent(context, VoiceLockScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
