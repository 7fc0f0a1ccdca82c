/*
 * Reads the whole catalog response into memory and stores it in the activity's preferences. Only
 * on success does it then record the fetch time, mark the data as loaded and ask the activity to
 * show the apps.
 */
package solnodor.voice.lockscreen.Splash.Splesh;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the more-apps catalog, caches it as "exit_json" with the time of the fetch, and shows
 * it. Runs off the main thread; a failure is logged and changes nothing.
 */
public class ExitAppsFetchTask implements Runnable {

    public static final String CATALOG_URL = "http://appcatalog.example/apps.json";
    public final BackActivity activity;

    public ExitAppsFetchTask(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(CATALOG_URL).openConnection();
            // Connect and read each give up after ten seconds, which ends in the catch below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 in one piece after the last chunk, so a character
                // split across two reads stays intact.
                activity.prefs.putString("exit_json", body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("ExitAppsFetchTask", "Could not fetch the app catalog", e);
            return;
        }
        activity.saveExitTime();
        activity.dataLoaded = true;
        activity.loadExitApps();
    }
}
