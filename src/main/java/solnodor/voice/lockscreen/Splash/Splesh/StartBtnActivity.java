/*
 * Builds two views of BackActivity's static app lists, a grid through an adapter and a row filled
 * by hand, and routes Start to the home screen and back to the exit screen.
 */
package solnodor.voice.lockscreen.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.Activity.HomeActivity;
import solnodor.voice.lockscreen.R;

import solnodor.voice.lockscreen.Splash.Adapter.SplashAppListAdapter;
import solnodor.voice.lockscreen.Splash.Adapter.SplashHorizontalAppListAdapter;

/**
 * The launcher screen: Start opens the home screen, back opens the exit screen, and the apps that
 * the exit screen loaded are shown in a row and a grid.
 */
public class StartBtnActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);
        findViewById(R.id.btn_start).setOnClickListener(this);

        GridView grid = (GridView) findViewById(R.id.grid_apps);
        // The lists are shared, not copied; if the exit screen has loaded nothing yet, the grid is
        // empty.
        grid.setAdapter(new SplashAppListAdapter(this, BackActivity.appLinks, BackActivity.imageUrls, BackActivity.appNames));

        LinearLayout row = (LinearLayout) findViewById(R.id.row_apps);
        SplashHorizontalAppListAdapter rowAdapter = new SplashHorizontalAppListAdapter(this, BackActivity.appLinks, BackActivity.imageUrls, BackActivity.appNames);
        // A LinearLayout has no adapter, so each item is inflated once with no view to recycle and
        // added in list order; later list changes do not reach this row.
        for (int i = 0; i < rowAdapter.getCount(); i++) {
            row.addView(rowAdapter.getView(i, null, row));
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
