package solnodor.voice.lockscreen.Splash.Splesh;

/**
 * Puts the more-apps adapter into the exit screen's grid; run on the main thread.
 */
public class ShowExitAppsTask implements Runnable {

    public final BackActivity activity;
    public final ExitAppsAdapter adapter;

    public ShowExitAppsTask(BackActivity activity, ExitAppsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.moreAppsGrid.setAdapter(adapter);
    }
}
