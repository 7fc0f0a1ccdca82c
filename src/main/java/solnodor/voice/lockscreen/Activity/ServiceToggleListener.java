/*
 * Reacts to the home toggle by starting or stopping the two lock services and saving the toggle
 * state in the home screen's preferences, where later screens can read it back. It also writes
 * lockService and serviceIntent on the shared HomeActivity.
 */
package solnodor.voice.lockscreen.Activity;

import android.content.Intent;
import android.widget.CompoundButton;

import solnodor.voice.lockscreen.R;
import solnodor.voice.lockscreen.Service.MyServiceBC;
import solnodor.voice.lockscreen.Service.ServiceForVoiceLock;

/**
 * The home screen's lock toggle: on starts {@link MyServiceBC} and {@link ServiceForVoiceLock}
 * unless they already run, off stops both, and either way the choice is stored as "service_started".
 */
public class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final HomeActivity activity;

    public ServiceToggleListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // This instance is kept on the activity and used for its class; startService goes
            // through the intent, so the platform creates the running service itself.
            MyServiceBC service = new MyServiceBC(activity);
            activity.lockService = service;
            activity.serviceIntent = new Intent(activity, service.getClass());
            // Checking first keeps a second start request from reaching a service that already
            // runs.
            if (!HomeActivity.isServiceRunning(activity, service.getClass())) {
                activity.startService(activity.serviceIntent);
            }
            if (!HomeActivity.isServiceRunning(activity, ServiceForVoiceLock.class)) {
                activity.startService(new Intent(activity, ServiceForVoiceLock.class));
            }
            button.setBackgroundResource(R.drawable.activate_lockscreen);
        } else {
            activity.stopService(new Intent(activity, MyServiceBC.class));
            activity.stopService(new Intent(activity, ServiceForVoiceLock.class));
            button.setBackgroundResource(R.drawable.deactivate_lockscreen);
        }
        activity.preferences.edit().putBoolean("service_started", isChecked).apply();
    }
}
