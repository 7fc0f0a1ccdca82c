/*
 * Turns a tap in the more-apps grid into a VIEW intent for the matching link, with a toast when no
 * app can open it.
 */
package solnodor.voice.lockscreen.Splash.Splesh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Opens the store link of the app tapped in the more-apps grid.
 */
public class ExitAppClickListener implements AdapterView.OnItemClickListener {

    public final BackActivity activity;

    public ExitAppClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the static BackActivity.appLinks, so the grid's adapter must list
        // apps in that same order.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BackActivity.appLinks.get(position)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
