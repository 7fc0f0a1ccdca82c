package solnodor.voice.lockscreen.Service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the lock screen alive: disables the keyguard, listens for screen on/off
 * and asks {@link SensorRestarterBroadcastReceiver} to restart it when destroyed.
 */
public class MyServiceBC extends Service {

    public Timer timer;
    public TimerTask timerTask;
    public BroadcastReceiver receiver;
    public MyServiceBC(Context pContext){
        Log.i("HERE","here I am!");
    }
    public MyServiceBC(){
    }
    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    public void initTimerTask(){
        timerTask = new ServiceTimerTask(this);
    }

    public void startTimer(){
        if (timer != null) timer.cancel();
        timer = new Timer();
        initTimerTask();
        // First run is 1000 ms after scheduling, then every 1000 ms. Each start command cancels the
        // last Timer and builds a new Timer and task here.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //키가드를 해체한다. --keyguard permission 작성해야함!
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        // disableKeyguard lasts until this same KeyguardLock is re-enabled or the process ends.
        // The lock is not kept in a field.
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("IN");
        keyguardLock.disableKeyguard();
    }

    /**
     * 이 메소드는 시스템이 service가 더 이상 사용되지 않고 destroy되어질 때 호출한다.
     * 서비스가 종료될 때 재시작하기 위하여 restarter receiver에 broadcast를 보낸다.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        if (receiver != null) unregisterReceiver(receiver);
        if (timer != null) timer.cancel();
        // An explicit intent to SensorRestarterBroadcastReceiver. Its onReceive always calls
        // startService for this class, so destroying the service starts it again.
        Intent broadcastIntent = new Intent(MyServiceBC.this, SensorRestarterBroadcastReceiver.class);
        sendBroadcast(broadcastIntent);
    }

    /** The service is starting, due to a call to startService()
	    해석 : 서비스가 시작하는 중임, startService()로 부터 호출 될 때 **/
    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        //Now we can set our broadcast receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on/off broadcasts are only delivered to receivers registered at runtime like
        // this, not to ones declared in the manifest. Each start replaces the last receiver.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new SensorRestarterBroadcastReceiver();

        // BroadcastReceiver 등록하기
        registerReceiver(receiver, filter);
    }

    /** Starts the timer using {@link #startTimer()} when the service is being started
	    startid는 지정된 request에 대한 특정 기동 요청을 말함 */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startTimer();
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // may then get a null intent.
        return START_STICKY;
    }

}
