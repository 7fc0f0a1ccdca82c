package solnodor.voice.lockscreen.Service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import solnodor.voice.lockscreen.Activity.VoiceLockScreen;

/**
 * Shows the voice lock screen when the screen turns on or off, starts
 * {@link MyServiceBC} after boot if it was started before, and restarts it otherwise.
 */
public class SensorRestarterBroadcastReceiver extends BroadcastReceiver
{
    public SharedPreferences prefs;

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        prefs = context.getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        // The lock screen is opened only while VoiceLockScreen is not already active, on both
        // screen on and screen off. NEW_TASK is required because the context here is not an
        // Activity.
        if(VoiceLockScreen.active==false) {
            if("android.intent.action.SCREEN_ON".equalsIgnoreCase(intent.getAction()))
            {
                Intent myintent = new Intent(context, VoiceLockScreen.class);
                myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myintent);
            }
            else if("android.intent.action.SCREEN_OFF".equalsIgnoreCase(intent.getAction())) {
                Intent myintent = new Intent(context, VoiceLockScreen.class);
                myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myintent);
            }
        }

        /** BootReciver 폰이 시작했을때 리시버 -> 서비스 실행
        Activity쓸 일이 없으니까 그냥 service로 */
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){

            // Defaults to false, so the service is not started here at boot unless the flag was
            // saved as true.
            boolean start = prefs.getBoolean("service_started", false);
            if(start){
                Intent myintent = new Intent(context, MyServiceBC.class);
                context.startService(myintent);
            }
            return;
        }

        Log.i(SensorRestarterBroadcastReceiver.class.getSimpleName(), "Service Stops! Oooooooooooooppppssssss!!!!");

        // 여기서 서비스를 다시 시작하게 됨
        context.startService(new Intent(context, MyServiceBC.class));
    }

}
