/*
 * Backs a grid from three parallel lists, where the same index gives one app's link, icon URL and
 * name; subclasses add click handling on top of getView.
 */
package solnodor.voice.lockscreen.Splash.Splesh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solnodor.voice.lockscreen.R;

/**
 * The more-apps grid: each item shows an app's icon, loaded from its URL, and its name.
 */
public class ExitAppsAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<String> appLinks;
    public final ArrayList<String> imageUrls;
    public final ArrayList<String> appNames;

    public ExitAppsAdapter(Context context, ArrayList<String> appLinks, ArrayList<String> imageUrls, ArrayList<String> appNames) {
        this.context = context;
        this.appLinks = appLinks;
        this.imageUrls = imageUrls;
        this.appNames = appNames;
    }

    @Override
    public int getCount() {
        // The count follows appNames, so imageUrls must be at least as long or getView throws for
        // the last items.
        return appNames.size();
    }

    @Override
    public Object getItem(int position) {
        return appNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; its name and icon request are set again below, so no
        // old content is kept on purpose.
        View item = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.exit_app_item, parent, false);
        ((TextView) item.findViewById(R.id.app_name)).setText(appNames.get(position));
        // Picasso loads the icon in the background and sets it on the view later.
        Picasso.with(context).load(imageUrls.get(position)).into((ImageView) item.findViewById(R.id.app_icon));
        return item;
    }
}
