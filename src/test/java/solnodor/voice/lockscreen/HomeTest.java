/*
 * Drives HomeActivity, the previews screen and the settings screen under Robolectric, checking
 * which screen or service each tap starts and what lands in preferences. Each test begins from
 * Ui.newProcess, and most set the password flag first with passwordSet, since the home entries are
 * gated on it. Screens are opened and tapped through the Ui helpers, and results are read from
 * Robolectric shadows of the application and of toasts.
 */
package solnodor.voice.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solnodor.voice.lockscreen.Ui.click;
import static solnodor.voice.lockscreen.Ui.open;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import solnodor.voice.lockscreen.Activity.AlternatePassword;
import solnodor.voice.lockscreen.Activity.FirstVoiceActivity;
import solnodor.voice.lockscreen.Activity.HomeActivity;
import solnodor.voice.lockscreen.Activity.Recovery_Password_Activity;
import solnodor.voice.lockscreen.Activity.SettingsActivity;
import solnodor.voice.lockscreen.Activity.previews_Activity;
import solnodor.voice.lockscreen.Fragment.Setting_Fragment;
import solnodor.voice.lockscreen.Service.MyServiceBC;
import solnodor.voice.lockscreen.Activity.FullAdListener;

/** The home screen, previews, settings and the lock toggle. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference file where the toggle state and the chosen background index are checked.
     */
    private final SharedPreferences voice = app.getSharedPreferences(Ui.VOICE, Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Ui.newProcess();
    }

    private void passwordSet() {
        // commit writes before returning, so HomeActivity sees the flag when it opens.
        app.getSharedPreferences(Ui.SETUP, Context.MODE_PRIVATE).edit().putBoolean("IS_PASSWORD_SET", true).commit();
    }

    @Test
    public void entriesWaitForThePasswordExceptTheVoicePassword() {
        HomeActivity home = open(HomeActivity.class);
        for (int entry : new int[]{R.id.previews, R.id.keypadpassword, R.id.voicesetting, R.id.email_recovery, R.id.voice_lock_service}) {
            // Reset each round so the toast read below comes from this click alone.
            ShadowToast.reset();
            click(home, entry);
            assertEquals("Please Set Password First", ShadowToast.getTextOfLatestToast());
            assertNull(Ui.nextStarted());
        }
        click(home, R.id.voicepassword);
        assertEquals(FirstVoiceActivity.class.getName(), Ui.nextStarted());
        // Opening the voice password screen must not start any lock service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void entriesOpenTheirScreensAndShowTheAd() {
        passwordSet();
        HomeActivity home = open(HomeActivity.class);
        int[] opened = {0};
        // The subclass keeps FullAdListener's reload on close and only counts openings.
        home.mInterstitialAd.setAdListener(new FullAdListener(home) {
            @Override
            public void onAdOpened() {
                opened[0]++;
            }
        });
        int[] entries = {R.id.previews, R.id.voicepassword, R.id.keypadpassword, R.id.voicesetting, R.id.email_recovery};
        Class<?>[] screens = {previews_Activity.class, FirstVoiceActivity.class, AlternatePassword.class,
                SettingsActivity.class, Recovery_Password_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            assertEquals(screens[i].getName(), Ui.nextStarted());
            // One ad per tap: after the third entry, the keypad password, the count is 3.
            assertEquals(i + 1, opened[0]);
            // Closing the ad triggers the next request, so an ad is ready again for the following
            // entry.
            assertTrue("the next ad is loaded", home.mInterstitialAd.isLoaded());
        }
    }

    @Test
    public void toggleStartsAndStopsTheLockService() {
        passwordSet();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.voice_lock_service);
        // MyServiceBC is started before ServiceForVoiceLock, so it is the first started service
        // recorded.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyServiceBC.class.getName(), started.getComponent().getClassName());
        assertTrue(voice.getBoolean("service_started", false));

        // A new home screen reads the saved state back into its toggle.
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(((ToggleButton) again.get().findViewById(R.id.voice_lock_service)).isChecked());

        click(again.get(), R.id.voice_lock_service);
        // Turning the toggle off stops MyServiceBC first and stores false.
        assertEquals(MyServiceBC.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(voice.getBoolean("service_started", true));
    }

    @Test
    public void choosingABackgroundStoresItsIndex() {
        // Recreated as after a rotation: the restored fragment needs its no-argument constructor.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        Setting_Fragment fragment = (Setting_Fragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference background = (ListPreference) fragment.findPreference("select_background");
        // The list's string value "4" must end up as the integer 4 under "bg_image".
        background.setValue("4");
        assertEquals(4, voice.getInt("bg_image", 0));
    }

    @Test
    public void previewsSwitchBetweenVoiceAndKeypad() {
        previews_Activity previews = open(previews_Activity.class);
        View voiceLock = previews.findViewById(R.id.voice_lock_screen_preview);
        View keypad = previews.findViewById(R.id.keypad_pass_screen_preview);
        // Each button shows its own preview and hides the other.
        click(previews, R.id.keypad_lock_btn);
        assertEquals(View.VISIBLE, keypad.getVisibility());
        assertEquals(View.GONE, voiceLock.getVisibility());
        click(previews, R.id.voice_lock_btn);
        assertEquals(View.VISIBLE, voiceLock.getVisibility());
        assertEquals(View.GONE, keypad.getVisibility());
    }
}
