/*
 * Robolectric tests that walk the setup screens in order: the voice phrase spoken twice, the
 * thanks screen, the keypad PIN typed twice, the recovery email, and the email recovery path. Each
 * screen is built from the intent the previous one started, and speech is fed in through Ui.speak.
 * Results are read back from the two preference files the app writes. The voice file holds the
 * phrase and PIN, and the setup file holds the email and the setup flags. Other tests check the
 * refusals: empty input, mismatched entries, and a wrong old password on a repeat visit.
 */
package solnodor.voice.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solnodor.voice.lockscreen.Ui.click;
import static solnodor.voice.lockscreen.Ui.follow;
import static solnodor.voice.lockscreen.Ui.open;
import static solnodor.voice.lockscreen.Ui.speak;
import static solnodor.voice.lockscreen.Ui.text;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solnodor.voice.lockscreen.Activity.AlternatePassword;
import solnodor.voice.lockscreen.Activity.CreateNewPassword;
import solnodor.voice.lockscreen.Activity.Email_Activity;
import solnodor.voice.lockscreen.Activity.FirstVoiceActivity;
import solnodor.voice.lockscreen.Activity.HomeActivity;
import solnodor.voice.lockscreen.Activity.Recovery_Password_Activity;
import solnodor.voice.lockscreen.Activity.ThanksAndInstruction;
import solnodor.voice.lockscreen.Activity.previews_Activity;

/** The setup flow: voice password, thanks screen, keypad PIN, recovery email and recovery. */
@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences voice = app.getSharedPreferences(Ui.VOICE, Context.MODE_PRIVATE);
    /**
     * The setup file holds IS_PASSWORD_SET, IS_FORGOT_PASSWORD and EMAIL_PASS.
     */
    private final SharedPreferences setup = app.getSharedPreferences(Ui.SETUP, Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Nothing is stored here, unlike the lock tests, so each test starts as a first run with
        // no password set.
        Ui.newProcess();
        Ui.allowSpeech();
    }

    private void pin(AlternatePassword screen, int... keys) {
        // Each key click idles the looper, so the screen has taken every digit before OK is
        // pressed.
        click(screen, keys);
        click(screen, R.id.iv_btn_ok);
    }

    @Test
    public void fullSetupUnlocksTheHomeScreen() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.voicepassword);

        FirstVoiceActivity voiceScreen = follow(FirstVoiceActivity.class);
        // The first recording and the confirmation differ only in case; the screen accepts the
        // match and stores "open sesame".
        speak(voiceScreen, R.id.btn_first_record_voice, "Open Sesame");
        click(voiceScreen, R.id.btn_save_voice_and_next);
        assertEquals("Now speak again to confirm your Voice Password.", text(voiceScreen, R.id.tv_voicepass_instruction));
        speak(voiceScreen, R.id.btn_first_record_voice, "open sesame");
        click(voiceScreen, R.id.btn_save_voice_and_next);
        assertEquals("open sesame", voice.getString("recorded_voice", null));

        click(follow(ThanksAndInstruction.class), R.id.btn_thanks_next);

        AlternatePassword pinScreen = follow(AlternatePassword.class);
        // The first entry switches the prompt to confirmation; a matching second entry stores the
        // PIN.
        pin(pinScreen, R.id.btn2, R.id.btn5, R.id.btn8, R.id.btn0);
        assertEquals("PLEASE CONFIRM PASSWORD", text(pinScreen, R.id.tv_topon_password));
        pin(pinScreen, R.id.btn2, R.id.btn5, R.id.btn8, R.id.btn0);
        assertEquals("2580", voice.getString("alternative_password", null));
        // A matching PIN shows a dialog whose done button starts the email screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done_pass).performClick();

        Email_Activity email = follow(Email_Activity.class);
        ((EditText) email.findViewById(R.id.email)).setText("me@example.org");
        click(email, R.id.email_done);
        // The typed email is saved in the setup file under EMAIL_PASS.
        assertEquals("me@example.org", setup.getString("EMAIL_PASS", null));

        // With setup complete, the home screen's previews button starts previews_Activity.
        click(follow(HomeActivity.class), R.id.previews);
        assertEquals(previews_Activity.class.getName(), Ui.nextStarted());
    }

    @Test
    public void voicePasswordAnswersEmptyMismatchedAndOldPassword() {
        FirstVoiceActivity screen = open(FirstVoiceActivity.class);
        // Saving before anything was spoken only shows a toast and does not move on to
        // confirmation.
        click(screen, R.id.btn_save_voice_and_next);
        assertEquals("Please speak something First to Record", ShadowToast.getTextOfLatestToast());

        speak(screen, R.id.btn_first_record_voice, "open sesame");
        click(screen, R.id.btn_save_voice_and_next);
        speak(screen, R.id.btn_first_record_voice, "close sesame");
        click(screen, R.id.btn_save_voice_and_next);
        // A confirmation that differs from the first recording is refused in the instruction text.
        assertEquals("Voice-password does not match.", text(screen, R.id.tv_voicepass_instruction));

        // A second visit first asks for the stored password.
        voice.edit().putString("recorded_voice", "open sesame").putBoolean("recorded_voice_stored", false).commit();
        // A stored phrase with recorded_voice_stored false makes the screen ask for the old phrase
        // first: "hello" is refused with a toast, and the stored phrase in any case moves on to
        // recording a new one.
        screen = open(FirstVoiceActivity.class);
        speak(screen, R.id.btn_first_record_voice, "hello");
        click(screen, R.id.btn_save_voice_and_next);
        assertEquals("Voice Password does not match", ShadowToast.getTextOfLatestToast());
        speak(screen, R.id.btn_first_record_voice, "Open Sesame");
        click(screen, R.id.btn_save_voice_and_next);
        assertEquals("Create new Voice Password now.", text(screen, R.id.tv_voicepass_instruction));
    }

    @Test
    public void keypadPinAnswersShortMismatchedAndWrongOldPin() {
        AlternatePassword screen = open(AlternatePassword.class);
        // Three digits are refused, since the minimum is four.
        pin(screen, R.id.btn1, R.id.btn2, R.id.btn3);
        assertEquals("Password is too short (Minimum 4 digits are required)", ShadowToast.getTextOfLatestToast());

        // The three refused digits are still typed, so three deletes clear them before the next
        // entry.
        click(screen, R.id.btn_delete, R.id.btn_delete, R.id.btn_delete);
        pin(screen, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4);
        // 1234 followed by 4321 fails confirmation.
        pin(screen, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1);
        assertEquals("Password does not Match", text(screen, R.id.tv_topon_password));

        // A second visit first asks for the stored PIN.
        voice.edit().putString("alternative_password", "2580").putBoolean("alternative_password_stored", false).commit();
        screen = open(AlternatePassword.class);
        // With a stored PIN and alternative_password_stored false, the old PIN is asked for first;
        // 1111 is wrong, and the typed digits are cleared.
        pin(screen, R.id.btn1, R.id.btn1, R.id.btn1, R.id.btn1);
        assertEquals("Wrong password", text(screen, R.id.tv_topon_password));
        assertEquals("", text(screen, R.id.tv_alt_pass));
        // Typing the stored 2580 moves to new-PIN entry without pressing OK.
        click(screen, R.id.btn2, R.id.btn5, R.id.btn8, R.id.btn0);
        assertEquals("NOW ENTER NEW PASSWORD", text(screen, R.id.tv_topon_password));

        // Back starts HomeActivity and finishes the keypad screen.
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), Ui.nextStarted());
        assertTrue("back leaves the keypad screen", screen.isFinishing());
    }

    @Test
    public void forgotPasswordSaveWaitsForSpokenWords() {
        // The same steps run on both screens; the flags and phrase are stored again on each pass
        // because the first pass may change them.
        for (Class<? extends Activity> type : Arrays.asList(FirstVoiceActivity.class, CreateNewPassword.class)) {
            setup.edit().putBoolean("IS_FORGOT_PASSWORD", true).commit();
            voice.edit().putString("recorded_voice", "forgotten").commit();
            Activity screen = open(type);
            click(screen, R.id.btn_save_voice_and_next);
            // Even in forgot-password mode, saving before speaking keeps the old phrase.
            assertEquals("Please speak something First to Record", ShadowToast.getTextOfLatestToast());
            assertEquals("forgotten", voice.getString("recorded_voice", null));
            speak(screen, R.id.btn_first_record_voice, "new words");
            click(screen, R.id.btn_save_voice_and_next);
            // In this mode one recording replaces the stored phrase and goes straight to
            // HomeActivity, with no confirmation step.
            assertEquals("new words", voice.getString("recorded_voice", null));
            assertEquals(HomeActivity.class.getName(), Ui.nextStarted());
        }
    }

    @Test
    public void emptyEmailIsRefused() {
        Email_Activity screen = open(Email_Activity.class);
        click(screen, R.id.email_done);
        assertEquals("Please Write Your Email", ShadowToast.getTextOfLatestToast());
        // An empty email shows a toast and leaves IS_PASSWORD_SET unset.
        assertTrue(!setup.getBoolean("IS_PASSWORD_SET", false));
    }

    @Test
    public void recoveryByEmailRecordsANewVoicePassword() {
        setup.edit().putString("EMAIL_PASS", "me@example.org").putBoolean("IS_PASSWORD_SET", true).commit();
        voice.edit().putString("recorded_voice", "forgotten").putBoolean("alternative_password_stored", false).commit();
        open(HomeActivity.class);
        Recovery_Password_Activity screen = open(Recovery_Password_Activity.class);
        // The back button starts HomeActivity and finishes the recovery screen.
        click(screen, R.id.back);
        assertEquals(HomeActivity.class.getName(), Ui.nextStarted());
        assertTrue("back leaves the recovery screen", screen.isFinishing());
        screen = open(Recovery_Password_Activity.class);
        EditText email = screen.findViewById(R.id.recoveremail);

        // Empty input and an email that differs from EMAIL_PASS are each refused with a toast; the
        // stored email starts CreateNewPassword.
        click(screen, R.id.recoveremail_done);
        assertEquals("Please Write Your Recover Email", ShadowToast.getTextOfLatestToast());
        email.setText("you@example.org");
        click(screen, R.id.recoveremail_done);
        assertEquals("Email Not Matched...", ShadowToast.getTextOfLatestToast());
        email.setText("me@example.org");
        click(screen, R.id.recoveremail_done);

        CreateNewPassword create = follow(CreateNewPassword.class);
        // Recording the same words twice stores them as the new phrase and finishes the screen.
        speak(create, R.id.btn_first_record_voice, "new words");
        click(create, R.id.btn_save_voice_and_next);
        speak(create, R.id.btn_first_record_voice, "new words");
        click(create, R.id.btn_save_voice_and_next);
        assertEquals("new words", voice.getString("recorded_voice", null));
        assertTrue(create.isFinishing());
    }
}
