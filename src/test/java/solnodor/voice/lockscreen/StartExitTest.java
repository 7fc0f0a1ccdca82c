/*
 * Robolectric tests for the start screen and the exit screen, including their app lists, the rate
 * dialog and the exit dialog. Most tests store a JSON app list in AppPrefs under exit_json, so the
 * screens build their lists without a network call. One test instead serves files from
 * stubs/appcatalog through a local HTTP server set as the JVM's HTTP proxy, then polls the main
 * looper until the fetched list arrives. Rate-dialog state lives in RateDialogState, both in
 * stored values and in static fields, and the tests reset those between back presses.
 */
package solnodor.voice.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solnodor.voice.lockscreen.Ui.click;
import static solnodor.voice.lockscreen.Ui.open;
import static solnodor.voice.lockscreen.Ui.text;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solnodor.voice.lockscreen.Activity.HomeActivity;
import solnodor.voice.lockscreen.Splash.Splesh.BackActivity;
import solnodor.voice.lockscreen.Splash.Splesh.StartBtnActivity;
import solnodor.voice.lockscreen.Splash.Splesh.AppPrefs;
import solnodor.voice.lockscreen.Splash.Splesh.RateDialogState;

/** The start screen, its app lists and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartExitTest {

    /**
     * Two apps, each with a name, a store link and an icon file; the lists built from this must
     * hold two items, the second being Torch.
     */
    private static final String TWO_APPS = "{\"data\":["
            + "{\"application_name\":\"Notes\",\"application_link\":\"market://details?id=app.notes\",\"icon\":\"notes.png\"},"
            + "{\"application_name\":\"Torch\",\"application_link\":\"market://details?id=app.torch\",\"icon\":\"torch.png\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Ui.newProcess();
    }

    private BackActivity exitScreenWithCachedApps() {
        // Storing the list under exit_json before the screen opens lets it build its lists from
        // the cache.
        AppPrefs.getInstance(app).putString("exit_json", TWO_APPS);
        return open(BackActivity.class);
    }

    private void back(android.app.Activity screen) {
        // Back may post work, such as showing a dialog; idling runs it before the caller checks.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensTheStartScreenWhoseStartOpensHomeAndBackOpensExit() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must name StartBtnActivity; its start button opens home, and back
        // opens the exit screen.
        assertEquals(StartBtnActivity.class.getName(), launch.getComponent().getClassName());
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class, launch).setup().get();
        click(start, R.id.btn_start);
        assertEquals(HomeActivity.class.getName(), Ui.nextStarted());
        back(start);
        assertEquals(BackActivity.class.getName(), Ui.nextStarted());
    }

    @Test
    public void exitScreenShowsTheCachedAppsAndOpensTheirLinks() {
        BackActivity exit = exitScreenWithCachedApps();
        GridView grid = exit.findViewById(R.id.grid_More_Apps);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is Torch, so its store link is opened with a VIEW intent.
        grid.performItemClick(null, 1, 1);
        assertEquals("android.intent.action.VIEW market://details?id=app.torch", Ui.nextStarted());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which the screen reports with the toast checked below.
        shadowOf(app).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenFetchesTheCatalogWhenNoneIsCached() throws Exception {
        // The catalog stand-in, reached through a proxy as appcatalog.example.
        Path catalog = Paths.get("stubs/appcatalog");
        // Port 0 lets the OS pick a free port, which is read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path without its leading slash names a file in the catalog directory, so
            // whatever path the app requests is answered from that directory.
            byte[] body = Files.readAllBytes(catalog.resolve(exchange.getRequestURI().getPath().substring(1)));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // HttpURLConnection reads these properties, so the app's plain HTTP requests reach this
        // server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            BackActivity exit = open(BackActivity.class);
            GridView grid = exit.findViewById(R.id.grid_More_Apps);
            // Polls up to 100 times, 100 ms apart (about 10 s), idling each time so the result
            // posted back to the main thread gets applied.
            for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The fetched list has three apps, the raw response is cached byte for byte under
            // exit_json, and a fetch time is stored.
            assertEquals(3, grid.getAdapter().getCount());
            assertEquals("Sample Torch", BackActivity.appNames.get(1));
            assertEquals(new String(Files.readAllBytes(catalog.resolve("apps.json")), "UTF-8"),
                    AppPrefs.getInstance(app).getString("exit_json"));
            assertFalse(AppPrefs.getInstance(app).getString("time_of_get_app_EXIT").isEmpty());
        } finally {
            // Cleared and stopped even when an assertion fails, so later tests make no requests
            // through the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    @Test
    public void backShowsTheRateDialogThenTheExitLayoutAndTheExitDialog() {
        BackActivity exit = exitScreenWithCachedApps();
        back(exit);
        // The first back press shows the rate dialog; rate opens the app's own store page, closes
        // the dialog, sets the count to 2 and marks the app as rated.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=solnodor.voice.lockscreen", Ui.nextStarted());
        assertFalse(rate.isShowing());
        assertEquals(2, RateDialogState.getInt(app, "dialog_count"));
        assertTrue(RateDialogState.getBoolean(app, "isRated"));

        // The second back press no longer shows the rate dialog but the exit layout.
        back(exit);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_dialog).getVisibility());
        // Yes opens the exit dialog filled from the loaded content ad, with its logo view left
        // invisible; its exit button finishes the screen.
        click(exit, R.id.txtYes);
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        assertTrue(exitDialog.isShowing());
        assertEquals("Placeholder ad", ((TextView) exitDialog.findViewById(R.id.contentad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, exitDialog.findViewById(R.id.contentad_logo).getVisibility());
        exitDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());

        // No goes back to the start screen.
        click(exit, R.id.txtNo);
        assertEquals(StartBtnActivity.class.getName(), Ui.nextStarted());
    }

    @Test
    public void rateCountAdvancesOnlyOnceRatedAndRemindLaterHidesTheDialog() {
        BackActivity exit = exitScreenWithCachedApps();
        // With the app rated, each back press advances the count 3, 4, 5 and then wraps to 1, and
        // no dialog is shown on those presses.
        RateDialogState.putBoolean(app, "isRated", true);
        RateDialogState.putInt(app, "dialog_count", 2);
        for (int count : new int[]{3, 4, 5, 1}) {
            back(exit);
            assertEquals(count, RateDialogState.getInt(app, "dialog_count"));
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // At count 1 the dialog is shown again.
        back(exit);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue("the count read 1", rate.isShowing());

        // No thanks keeps the count at 1 and clears isRated.
        rate.findViewById(R.id.nothanks).performClick();
        assertEquals(1, RateDialogState.getInt(app, "dialog_count"));
        assertFalse(RateDialogState.getBoolean(app, "isRated"));
        // Reset so the next back press may show the dialog again within this run.
        RateDialogState.rateDialogDone = 0;
        back(exit);
        rate = ShadowDialog.getLatestDialog();
        assertTrue("no thanks asks again", rate.isShowing());

        // Unlike no thanks, remind later keeps the dialog hidden even after rateDialogDone is
        // reset.
        rate.findViewById(R.id.remindlater).performClick();
        RateDialogState.rateDialogDone = 0;
        back(exit);
        assertFalse("remind later hides it for this run", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startScreenListsOpenTheirStoreLinks() {
        // The cached list also fills the start screen's row of app views and its grid.
        exitScreenWithCachedApps();
        StartBtnActivity start = open(StartBtnActivity.class);
        LinearLayout row = start.findViewById(R.id.row_apps);
        GridView grid = start.findViewById(R.id.grid_apps);
        assertEquals(2, row.getChildCount());
        assertEquals(2, grid.getAdapter().getCount());

        row.getChildAt(1).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=app.torch", Ui.nextStarted());
        // The grid's item view is built through its adapter and clicked directly, since the click
        // handling sits on that view.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=app.notes", Ui.nextStarted());

        // As on the exit screen, a link that no activity can resolve shows the Play toast.
        shadowOf(app).checkActivities(true);
        row.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
