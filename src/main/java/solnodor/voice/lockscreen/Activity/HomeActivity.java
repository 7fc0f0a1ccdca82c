/*
 * Runs the app's main menu. onCreate starts loading an interstitial ad, opens two preference
 * files, wires five menu panels and the service toggle to onClick, and builds a static SoundPool
 * with two clips. Most menu entries first check the IS_PASSWORD_SET flag in
 * "videoplayer.voicescreenlock" and show a toast when it is missing. onResume attaches the
 * toggle's change listener once a password exists and syncs the toggle with "service_started". The
 * static fields let playSound be called without an instance, but they hold nothing until onCreate
 * has run at least once.
 */
package solnodor.voice.lockscreen.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import solnodor.voice.lockscreen.R;
import solnodor.voice.lockscreen.Service.MyServiceBC;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Background drawables in a fixed order, so index 0 is bg_3, index 2 is bg_1 and index 3 is
     * bg_4.
     */
    public static final Integer[] IMAGES = {
            R.drawable.bg_3,
            R.drawable.bg_2,
            R.drawable.bg_1,
            R.drawable.bg_4,
            R.drawable.bg_5,
            R.drawable.bg_6,
            R.drawable.bg_7,
            R.drawable.bg_8};
    public SharedPreferences passwordPrefs;
    public static Context appContext;
    /**
     * SoundPool sample IDs assigned in onCreate; playSound treats 0 as "no sample" and skips
     * playback.
     */
    public static int val_soundPass = 0;
    public static int val_soundWrongPass = 0;
    /***********
     * SOUND *******/
    public static SoundPool soundPool;
    //Advertisement
    public InterstitialAd mInterstitialAd;
    public SharedPreferences preferences;
    public ToggleButton serviceToggleButton;
    public ImageView btnVoiceSetting, btnAlternatePassword;
    public LinearLayout previews, voicepassword, keypadpassword, voicesetting, passwordRecovery;
    public Animation imageView_clicked;
    public Intent serviceIntent;
    /**
     * Same file as preferences, but static so the static playSound can read sound_flag.
     */
    public static SharedPreferences voicePreferences;
    public MyServiceBC lockService;


    // Requests a new interstitial ad
    public static void loadInterstitialAd(HomeActivity activity) {
        // Needs mInterstitialAd already built by onCreate; on an activity whose onCreate has not
        // run it throws a NullPointerException.
        activity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only once it has finished loading; before that the call does nothing and
     * navigation goes ahead with no ad.
     */
    public final void displayFullAd() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Gated cases read IS_PASSWORD_SET at click time with a default of false, so a fresh
        // install with no saved flag always gets the toast.
        switch (v.getId()) {

            case R.id.previews:
                if (passwordPrefs.getBoolean("IS_PASSWORD_SET", false)) {
                    Intent previewsintent = new Intent(this, previews_Activity.class);
                    startActivity(previewsintent);
                    // The target screen is started first and the ad shown after it; if the ad is
                    // not ready, only the screen opens.
                    displayFullAd();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }

                break;

            // Not gated on IS_PASSWORD_SET, so this screen opens even when no password exists; the
            // animation plays on the icon, not on the tapped panel.
            case R.id.voicepassword:
                btnVoiceSetting.startAnimation(imageView_clicked);
                Intent intent2 = new Intent(this, FirstVoiceActivity.class);
                startActivity(intent2);
                displayFullAd();
                break;

            case R.id.keypadpassword:
                if (passwordPrefs.getBoolean("IS_PASSWORD_SET", false)) {
                    btnAlternatePassword.startAnimation(imageView_clicked);
                    Intent intent3 = new Intent(this, AlternatePassword.class);
                    startActivity(intent3);
                    displayFullAd();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.voicesetting:
                if (passwordPrefs.getBoolean("IS_PASSWORD_SET", false)) {
                    Intent intent9 = new Intent(this, SettingsActivity.class);
                    startActivity(intent9);
                    displayFullAd();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.email_recovery:
                if (passwordPrefs.getBoolean("IS_PASSWORD_SET", false)) {
                    startActivity(new Intent(this, Recovery_Password_Activity.class));
                    displayFullAd();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }

                break;

            // A click here only warns; actual state changes go through the checked-change listener
            // attached in onResume.
            case R.id.voice_lock_service:
                if (!passwordPrefs.getBoolean("IS_PASSWORD_SET", false)) {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new FullAdListener(this));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Password flags live in this file, while service and sound settings live in
        // "voice_recognition_preference", which both preferences and voicePreferences open.
        passwordPrefs = getSharedPreferences("videoplayer.voicescreenlock", MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        voicePreferences = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        imageView_clicked = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.imageview_clicked);
        appContext = this;

        btnVoiceSetting = (ImageView) findViewById(R.id.btnVoiceSetting);
        btnAlternatePassword = (ImageView) findViewById(R.id.btnAlternatePassword);

        previews = (LinearLayout) findViewById(R.id.previews);
        previews.setOnClickListener(this);
        voicepassword = (LinearLayout) findViewById(R.id.voicepassword);
        voicepassword.setOnClickListener(this);
        keypadpassword = (LinearLayout) findViewById(R.id.keypadpassword);
        keypadpassword.setOnClickListener(this);
        voicesetting = (LinearLayout) findViewById(R.id.voicesetting);
        voicesetting.setOnClickListener(this);
        passwordRecovery = (LinearLayout) findViewById(R.id.email_recovery);
        passwordRecovery.setOnClickListener(this);

        serviceToggleButton = (ToggleButton) findViewById(R.id.voice_lock_service);
        serviceToggleButton.setOnClickListener(this);

        /*****************************************
         * SOUND *******************************/
        if (soundPool != null) soundPool.release();
        // Any earlier pool is released first so re-creating the activity does not keep two pools;
        // with maxStreams 1, at most one clip plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns an ID at once but decodes in the background, so a play call right after
        // onCreate may be silent.
        val_soundPass = soundPool.load(this, R.raw.pass_accepted, 0);
        val_soundWrongPass = soundPool.load(this, R.raw.invalid_pass, 0);

    }

    @Override
    public void onDestroy() {
        Log.i("MAINACT", "onDestroy!");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached before the setChecked calls below, so syncing the toggle can
        // itself invoke ServiceToggleListener when the saved state differs from the current one.
        if (passwordPrefs.getBoolean("IS_PASSWORD_SET", false)) {
            serviceToggleButton.setOnCheckedChangeListener(new ServiceToggleListener(this));
        } else {
            Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
        }

        // Toggle image and checked state follow service_started, which defaults to false when
        // never written.
        if (preferences.getBoolean("service_started", false)) {
            serviceToggleButton.setBackgroundResource(R.drawable.activate_lockscreen);
            serviceToggleButton.setChecked(true);
        } else {
            serviceToggleButton.setBackgroundResource(R.drawable.deactivate_lockscreen);
            serviceToggleButton.setChecked(false);
        }

    }

    /**
     * true plays the accepted clip, false the invalid one, and only while sound_flag is true
     * (default true). Arguments are full left and right volume, priority 0, no loop and normal
     * rate. Called before onCreate, the null voicePreferences raises a NullPointerException that
     * is caught and logged, so nothing plays.
     */
    public static void playSound(boolean password) {
        try {
            if (voicePreferences.getBoolean("sound_flag", true)) {
                if (password) {

                    if (val_soundPass != 0)
                        soundPool.play(val_soundPass, 1, 1, 0, 0, 1);

                } else {
                    if (val_soundWrongPass != 0)
                        soundPool.play(val_soundWrongPass, 1, 1, 0, 0, 1);

                }
            }
        } catch (NullPointerException exp) {
            exp.printStackTrace();
        }


    }

    /**
     * Compares the service's fully qualified class name with each running service's class name and
     * returns on the first match; Integer.MAX_VALUE asks for the whole list.
     */
    public static boolean isServiceRunning(HomeActivity activity, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }
}
