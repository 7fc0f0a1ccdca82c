package solnodor.voice.lockscreen.Service;

import android.util.Log;

import java.util.TimerTask;

/**
 * The task that {@link MyServiceBC} runs every second: it counts its runs and logs the count.
 */
public class ServiceTimerTask extends TimerTask {

    public final MyServiceBC service;
    public int counter;

    public ServiceTimerTask(MyServiceBC service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.i("in timer", "in timer ++++  " + (++counter));
    }
}
