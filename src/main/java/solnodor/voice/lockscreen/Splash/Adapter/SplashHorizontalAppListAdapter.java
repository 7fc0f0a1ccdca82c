package solnodor.voice.lockscreen.Splash.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import solnodor.voice.lockscreen.Splash.Splesh.ExitAppsAdapter;

/**
 * The start screen's horizontal app row: items as in the more-apps grid, each opening its store
 * link.
 */
public class SplashHorizontalAppListAdapter extends ExitAppsAdapter {

    public SplashHorizontalAppListAdapter(Context context, ArrayList<String> appLinks, ArrayList<String> imageUrls, ArrayList<String> appNames) {
        super(context, appLinks, imageUrls, appNames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = super.getView(position, convertView, parent);
        item.setOnClickListener(new SplashHorizontalAppClickListener(this, position));
        return item;
    }
}
