/*
 * Runs a full-screen activity that can ask for a store rating, offers an exit panel and an exit
 * dialog carrying a native content ad, and fills a grid of other apps. On creation it uses the
 * hours since a saved timestamp to choose between the JSON cached in AppPrefs and a fetch on a
 * background thread. RateDialogState links the dialogs: rateDialogDone routes the next back press
 * to the exit panel, while the stored dialog_count and isRated values decide when the rate dialog
 * returns.
 */
package solnodor.voice.lockscreen.Splash.Splesh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import solnodor.voice.lockscreen.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzaai;
import com.google.android.gms.internal.ads.zzacy;
import com.google.android.gms.internal.ads.zzaje;
import com.google.android.gms.internal.ads.zzawo;
import com.google.android.gms.internal.ads.zztl;
import com.google.android.gms.internal.ads.zzuo;
import com.google.android.gms.internal.ads.zzux;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {

    /**
     * Parallel static lists: index i in each describes one app; loadExitApps clears and refills
     * all three together, and every instance of the activity shares them.
     */
    public static ArrayList<String> imageUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();
    public GridView moreAppsGrid;
    /**
     * Static copy of the stored dialog_count; onBackPressed reloads it before use, and the rate
     * button increments whatever value was last loaded.
     */
    public static int dialogCount;
    public Dialog exitDialog;
    public AppPrefs prefs;
    /**
     * Whole hours since the saved exit time, truncated toward zero; set to 0 when either time
     * fails to parse.
     */
    public int hoursSinceExit;
    /**
     * When true, an empty cached data array does not start another fetch in loadExitApps.
     */
    public boolean dataLoaded = false;

    public LinearLayout exitDialogLayout;

    /**
     * Fills the content ad view with the ad's assets.
     */
    public final void populateNativeAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {

        // Each asset view is registered with the ad view before the getters below read it back, so
        // these assignments must come first.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logo = nativeContentAd.getLogo();
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is assigned and filled, to attach the ad to this
        // view.
        adView.setNativeAd(nativeContentAd);

    }

    /**
     * Runs the exit apps fetch on a new thread.
     */
    public final void startBackgroundFetch() {
        Thread fetchThread = new Thread(new ExitAppsFetchTask(this));
        fetchThread.start();
    }

    /**
     * Shows the exit panel with a slide-in animation and wires its three buttons, each resetting
     * rateDialogDone to 0 so a later back press takes the rate-dialog path again.
     */
    @SuppressLint("WrongConstant")
    public void showExitLayout() {
        exitDialogLayout.setVisibility(View.VISIBLE);
        exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_left_slide));

        TextView txtYes = (TextView) findViewById(R.id.txtYes);
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
                RateDialogState.rateDialogDone = 0;

            }
        });
        TextView txtNo = (TextView) findViewById(R.id.txtNo);
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i1 = new Intent(getApplicationContext(), StartBtnActivity.class);
                startActivity(i1);
                finish();
                RateDialogState.rateDialogDone = 0;

            }
        });
        TextView btn_rate = (TextView) findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
                RateDialogState.rateDialogDone = 0;
            }
        });
    }

    public void rateApp() {
        // The market: scheme targets an installed store app; if no app can handle it,
        // startActivity throws ActivityNotFoundException, which is caught below.
        Uri u = Uri.parse("market://details?id=" + getPackageName());

        Intent i = new Intent(Intent.ACTION_VIEW, u);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
        // A null active network counts as offline, and a connection that is still being set up
        // counts as online.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting()); // Check network state is connected or not

    }

    /**
     * Never calls super, so the back button never closes this screen directly. When rateDialogDone
     * is 1, it shows the exit panel. Otherwise it shows the rate dialog when the stored count is
     * 1, and once the user has rated, it advances the count and wraps 6 back to 1. Example with
     * rateDialogDone at 0: a stored 5 becomes 1, so the dialog returns five presses after it last
     * showed. If the app is not rated and the count is not 1, the press changes nothing.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {

        if (RateDialogState.rateDialogDone == 1) {
            showExitLayout();

        } else {
            dialogCount = RateDialogState.getInt(this, "dialog_count");
            if (dialogCount == 1 && !isFinishing()) {
                showRateDialog();
            }

            if (RateDialogState.getBoolean(this, "isRated")) {
                dialogCount += 1;
                if (dialogCount == 6) {
                    dialogCount = 1;
                }

                RateDialogState.putInt(this, "dialog_count", dialogCount);


            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = AppPrefs.getInstance(this);

        /**
         * UI CONTROLS
         */
        moreAppsGrid = (GridView) findViewById(R.id.grid_More_Apps);
        exitDialogLayout = (LinearLayout) findViewById(R.id.exit_dialog);
        exitDialogLayout.setSelected(true);
        LinearLayout AdContainer_exit = (LinearLayout) findViewById(R.id.exit_dialog1);

        chooseExitContent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Example: with a saved time of 10:00:00 and a current time of 15:59:59 on the same day, the
     * gap is 5 hours, so the cached JSON is used. At 16:00:00 the gap is 6 hours, so a fetch
     * starts if online and the cache is used if not.
     */
    public final void chooseExitContent() {
        // GET TIME
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfHour = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdfHour.format(cal.getTime());

        String timeOfLastVisit = prefs.getString("time_of_get_app_EXIT");

        try {
            Date currentDate = sdfHour.parse(currentTime);
            Date lastVisitDate = sdfHour.parse(timeOfLastVisit);
            long diffInMilis = currentDate.getTime() - lastVisitDate.getTime();
            // A saved time in the future gives a negative value, which falls outside 0 to 5 and is
            // treated like an expired cache.
            hoursSinceExit = (int) (diffInMilis / (60 * 60 * 1000));
        } catch (Exception e) {
            // An unparsable saved time lands here and sets 0, which selects the cached data.
            hoursSinceExit = 0;
            e.printStackTrace();
        }

        if (hoursSinceExit >= 0 && hoursSinceExit < 6) {
            // get exit apps
            loadExitApps();
        } else if (isNetworkConnected()) {
            startBackgroundFetch();
        } else {
            // get exit apps
            loadExitApps();
        }


    }


    /**
     * Stores the current time in the same pattern that chooseExitContent parses; changing one
     * pattern without the other makes every parse fail, and the hours then fall back to 0.
     */
    public void saveExitTime() {
// GET TIME
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfHour = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdfHour.format(cal.getTime());

        prefs.putString("time_of_get_app_EXIT", currentTime);
    }

    /**
     * Builds a new exit dialog on each call. When online, it shows the ad container and requests
     * one native ad through a loader built step by step. A RemoteException in any step is logged,
     * the remaining steps still run, and a failed build sends no request. When offline, the
     * container is hidden. loadAd returns at once, so the dialog shows before any ad loads.
     */
    public final void showExitDialog() {
        exitDialog = new Dialog(BackActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.custom_dialog_new);
        exitDialog.setCancelable(true);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final LinearLayout exitAdContainerLayout = (LinearLayout) exitDialog.findViewById(R.id.exit);

        boolean connected_exit = isNetworkConnected();

        if (connected_exit == true) {
            exitAdContainerLayout.setVisibility(View.VISIBLE);
            String nativeAdUnitId = getString(R.string.Ad_mob_native_advance);
            Preconditions.checkNotNull(BackActivity.this, "context cannot be null");

            zzux loaderBuilder = zzuo.zzcdg.zzcdi.zzb(BackActivity.this, nativeAdUnitId, new zzaje());

            ContentAdLoadedListener contentAdListener = new ContentAdLoadedListener(BackActivity.this);
            try {
                loaderBuilder.zza(new zzacy(contentAdListener));
            } catch (RemoteException e) {
                zzawo.zzd("Failed to add content ad listener", e);
            }

            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            try {
                loaderBuilder.zza(new zzaai(adOptions));
            } catch (RemoteException e) {
                zzawo.zzd("Failed to specify native ad options", e);
            }

            ExitAdListener adListener = new ExitAdListener(this);
            try {
                loaderBuilder.zzb(new zztl(adListener));
            } catch (RemoteException e) {
                zzawo.zzd("Failed to set AdListener.", e);
            }

            AdLoader adLoader;
            try {
                adLoader = new AdLoader(BackActivity.this, loaderBuilder.zzon());
            } catch (RemoteException e) {
                zzawo.zzc("Failed to build AdLoader.", e);
                adLoader = null;
            }
            if (adLoader != null) adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            exitAdContainerLayout.setVisibility(View.GONE);
        }

        exitDialog.show();
        TextView btnExit = (TextView) exitDialog.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The exit button finishes this activity and, from API 16 up, every activity below
                // it with the same affinity in the task, then dismisses the dialog.
                finish();
                // to exit completely on API 16 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }

                exitDialog.dismiss();
            }
        });

    }


    /**
     * The dialog is not cancelable, so only its three buttons close it. It is built on each call
     * but shown only while the static rateDialogEnabled is true. Every button sets rateDialogDone
     * to 1, which sends the next back press to the exit panel.
     */
    public void showRateDialog() {
        final Dialog rateDialog = new Dialog(this, android.R.style.Theme_Translucent);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        rateDialog.setCancelable(false);
        Window window = rateDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.primarytrans);
        rateDialog.setContentView(R.layout.rate_dialog_new1);

        TextView rateText = (TextView) rateDialog.findViewById(R.id.rate);
        TextView remindText = (TextView) rateDialog.findViewById(R.id.remindlater);
        TextView noThanks = (TextView) rateDialog.findViewById(R.id.nothanks);

        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateApp();
                dialogCount += 1;
                RateDialogState.putInt(BackActivity.this, "dialog_count", dialogCount);
                RateDialogState.putBoolean(BackActivity.this, "isRated", true);
                rateDialog.dismiss();
                RateDialogState.rateDialogDone = 1;

            }

        });

        remindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remind later also turns off the static rateDialogEnabled, so the dialog stays
                // hidden while that flag remains false, even though dialog_count is reset to 1.
                RateDialogState.rateDialogEnabled = false;
                RateDialogState.putBoolean(BackActivity.this, "isRated", false);
                RateDialogState.putInt(BackActivity.this, "dialog_count", 1);
                rateDialog.cancel();
                RateDialogState.rateDialogDone = 1;

            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the count and the rated flag like Remind later but leaves
                // rateDialogEnabled on, so the dialog can show again once the count is 1.
                RateDialogState.putBoolean(BackActivity.this, "isRated", false);
                RateDialogState.putInt(BackActivity.this, "dialog_count", 1);
                rateDialog.cancel();
                RateDialogState.rateDialogDone = 1;

            }
        });

        if (RateDialogState.rateDialogEnabled) {
            rateDialog.show();
        }


    }

    /*
    Load Exit Apps from shared preference
    Extract Data
    Fill in to our ArrayList variables
     */
    public final void loadExitApps() {

        // Expects an object whose data array holds entries with application_name, application_link
        // and icon. An empty preference always starts a fetch; an empty array starts one only
        // while dataLoaded is false.
        String exitAppsPref = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(exitAppsPref)) {
            try {
                JSONObject object = new JSONObject(exitAppsPref);
                JSONArray array = object.getJSONArray("data");
                if (array.length() > 0) {
                    // The lists are cleared only once a non-empty array is in hand. A missing key
                    // in any entry throws JSONException, which stops the loop with only the
                    // entries read so far and builds no adapter.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject src = array.getJSONObject(i);

                        String photo_name = src.getString("application_name");
                        String photo_link = src.getString("application_link");
                        String photo_icon = src.getString("icon");

                        System.out.println("photo_name -" + photo_name);
                        System.out.println("photo_link -" + photo_link);
                        System.out.println("photo_icon -" + photo_icon);

                        // Each icon value is a file name appended to a fixed image path to form
                        // the image URL.
                        imageUrls.add("http://appcatalog.example/images/" + photo_icon);
                        appNames.add(photo_name);
                        appLinks.add(photo_link);
                    }
                    final ExitAppsAdapter adapter = new ExitAppsAdapter(this, appLinks, imageUrls, appNames);

                    // runOnUiThread runs the task at once when already on the main thread and
                    // posts it otherwise, so the grid is updated on the main thread whichever
                    // thread called this method.
                    runOnUiThread(new ShowExitAppsTask(this, adapter));
                } else {
                    if (!dataLoaded) {
                        startBackgroundFetch();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            startBackgroundFetch();
        }
        // The click listener is attached on every path, including parse errors and fetches, and
        // replaces any earlier one.
        moreAppsGrid.setOnItemClickListener(new ExitAppClickListener(this));
    }

}
