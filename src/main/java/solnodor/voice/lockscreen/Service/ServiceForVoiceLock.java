package solnodor.voice.lockscreen.Service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import solnodor.voice.lockscreen.broadcasts.BroadcastForVoiceLock;

/**
 * Registers {@link BroadcastForVoiceLock} for screen on/off so the voice lock screen can be shown,
 * and disables the system keyguard.
 */
public class ServiceForVoiceLock extends Service {
    public BroadcastReceiver receiver;

    /** Called when the service is being stopped via a Context */
    @Override
    public void onDestroy() {
        // Removes this service's screen receiver before the base teardown runs.
        unregisterReceiver(receiver); // BroadcastReceiver 해제하기
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The service is starting, due to a call to startService()
     */
    @Deprecated
    @Override
    public void onStart(Intent intent, int startid) {
        // The base onStartCommand calls onStart. The override below does not call super, so on
        // that path this registration does not run.
        super.onStart(intent, startid);
        //Now we can set our broadcast receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF); // 껐을때 받을 action
        filter.addAction(Intent.ACTION_SCREEN_ON);

        receiver = new BroadcastForVoiceLock();
        registerReceiver(receiver, filter);
    }

    /** This is called when the service is being started by a request.
     * The startid is a specific indentifier for the particular work request. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // Each start request replaces the receiver for screen off and on with a new one.
        if (receiver != null) unregisterReceiver(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        receiver = new BroadcastForVoiceLock();
        registerReceiver(receiver, filter);
        // START_STICKY lets the system recreate the service after it is killed, which runs this
        // registration again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        //키가드를 해체한다. --keyguard permission 작성해야함!
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        // The keyguard is disabled before super.onCreate. The KeyguardLock is not stored, so
        // nothing here re-enables it.
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("IN");
        keyguardLock.disableKeyguard();

        super.onCreate();
    }
}
