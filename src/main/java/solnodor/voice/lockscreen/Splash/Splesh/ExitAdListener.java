package solnodor.voice.lockscreen.Splash.Splesh;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import solnodor.voice.lockscreen.R;

/**
 * Hides the exit dialog's ad container when no ad could be loaded.
 */
public class ExitAdListener extends AdListener {

    public final BackActivity activity;

    public ExitAdListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.exitDialog.findViewById(R.id.exit).setVisibility(View.GONE);
    }
}
