/*
 * Works the same way for SplashHorizontalAppListAdapter: a tap opens the link at the stored
 * position of the adapter's appLinks through a view intent, and a long toast appears if no app can
 * handle it.
 */
package solnodor.voice.lockscreen.Splash.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class SplashHorizontalAppClickListener implements View.OnClickListener
{
	public final int position;
	public final SplashHorizontalAppListAdapter adapter;
	
	public SplashHorizontalAppClickListener(final SplashHorizontalAppListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onClick(final View v) {
		// The position is captured at construction and is not re-read from the adapter, so the
		// list must still hold that index when the view is tapped.
		final Uri u = Uri.parse(this.adapter.appLinks.get(this.position));
		final Intent i = new Intent(Intent.ACTION_VIEW, u);
		try {
			this.adapter.context.startActivity(i);
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText(this.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}
}
