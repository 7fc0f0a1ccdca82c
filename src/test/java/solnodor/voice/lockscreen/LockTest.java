/*
 * Robolectric tests that drive the voice lock through its home toggle, services, broadcast
 * receivers and lock screen. Each test first resets static app state, makes speech input available
 * and marks setup as done, with a stored voice phrase and keypad PIN. lockOn then clicks the
 * toggle and builds the service from the exact intent that click queued. Screen broadcasts are
 * delivered by idling the main looper, and the lock screen is built from the intent the receiver
 * started. The tests depend on started activities and services being popped from their queues in
 * the order the app queued them.
 */
package solnodor.voice.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solnodor.voice.lockscreen.Ui.click;
import static solnodor.voice.lockscreen.Ui.open;
import static solnodor.voice.lockscreen.Ui.speak;
import static solnodor.voice.lockscreen.Ui.text;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Timer;

import solnodor.voice.lockscreen.Activity.HomeActivity;
import solnodor.voice.lockscreen.Activity.VoiceLockScreen;
import solnodor.voice.lockscreen.Service.MyServiceBC;
import solnodor.voice.lockscreen.Service.ServiceForVoiceLock;
import solnodor.voice.lockscreen.Service.ServiceTimerTask;

/** The lock services, their receivers and the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the app reads for the stored phrase, the PIN and the lock settings,
     * so edits here change what the screens see.
     */
    private final SharedPreferences voice = app.getSharedPreferences(Ui.VOICE, Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Static fields outlive a single test in the same JVM, so a lock-screen flag or
        // rate-dialog counter left by an earlier test would otherwise carry over.
        Ui.newProcess();
        // Registers a recognizer activity so the mic buttons have speech input to start, which
        // speak relies on.
        Ui.allowSpeech();
        // commit writes synchronously, so the flag is in place before any screen below is built.
        app.getSharedPreferences(Ui.SETUP, Context.MODE_PRIVATE).edit().putBoolean("IS_PASSWORD_SET", true).commit();
        // The phrase and PIN the unlock tests compare against; the tests show the phrase match
        // ignores case.
        voice.edit().putString("recorded_voice", "open sesame").putString("alternative_password", "2580").commit();
    }

    /** Turns the lock on from the home toggle and returns the lock service it asked for. */
    private MyServiceBC lockOn() {
        click(open(HomeActivity.class), R.id.voice_lock_service);
        // getNextStartedService pops the oldest queued start, so this must be the first service
        // the click asked for.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyServiceBC.class.getName(), started.getComponent().getClassName());
        // Builds the service with that same intent and runs onCreate, then onStartCommand with
        // flags 0 and start id 1, as the system would after the start request.
        return Robolectric.buildService(MyServiceBC.class, started).create().startCommand(0, 1).get();
    }

    private void broadcast(String action) {
        // sendBroadcast only posts to receivers on the main looper; idling runs them, so callers
        // see the receiver's effect right away.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VoiceLockScreen lockScreenOpened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // The receiver starts the screen from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK; the next line checks that flag.
        assertEquals(VoiceLockScreen.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(VoiceLockScreen.class, next).setup().get();
    }

    @Test
    public void screenOffOpensTheLockScreenAndTheVoicePasswordUnlocksIt() {
        lockOn();
        broadcast(Intent.ACTION_SCREEN_OFF);
        VoiceLockScreen lock = lockScreenOpened();
        assertTrue(VoiceLockScreen.active);

        // While a lock screen is already active, a screen-on broadcast must not queue a second
        // one; the null check below proves the queue is empty.
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNull("only one lock screen", shadowOf(app).getNextStartedActivity());

        // A wrong phrase keeps the screen open and shows the mismatch message; the stored phrase
        // spoken with different case then finishes it.
        speak(lock, R.id.lock_mic, "close sesame");
        assertEquals("Voice Password does not match", text(lock, R.id.lock_message));
        assertFalse(lock.isFinishing());
        speak(lock, R.id.lock_mic, "Open Sesame");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void keypadUnlocksOnlyWithTheStoredPin() {
        lockOn();
        VoiceLockScreen lock = open(VoiceLockScreen.class);
        // 1234 differs from the stored 2580, so the screen shows the error and empties the typed
        // digits.
        click(lock, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.iv_btn_ok);
        assertEquals("Wrong password", text(lock, R.id.lock_message));
        assertEquals("", text(lock, R.id.tv_alt_pass));
        assertFalse(lock.isFinishing());
        // Types 2, 5, 8 and 9, deletes the 9 and adds 0, giving 2580, which matches.
        click(lock, R.id.btn2, R.id.btn5, R.id.btn8, R.id.btn9, R.id.btn_delete, R.id.btn0, R.id.iv_btn_ok);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingsShapeTheLockScreen() {
        lockOn();
        // Date and time off hides both views, bg_image 2 selects HomeActivity.IMAGES[2] as the
        // background, and select_font, stored as the string "3", selects FONTS[3].
        voice.edit().putBoolean("voice_lock_date_time", false).putInt("bg_image", 2).putString("select_font", "3").commit();
        VoiceLockScreen lock = open(VoiceLockScreen.class);
        assertEquals(View.GONE, lock.findViewById(R.id.lock_time).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.lock_date).getVisibility());
        assertEquals(HomeActivity.IMAGES[2].intValue(),
                shadowOf(lock.findViewById(R.id.lock_bg).getBackground()).getCreatedFromResId());
        assertEquals(VoiceLockScreen.FONTS[3], ((android.widget.TextView) lock.findViewById(R.id.lock_message)).getTypeface());

        // A "finish_activity" broadcast closes a lock screen that is showing.
        broadcast("finish_activity");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockScreenDoesNotStayWhileTheLockIsOff() {
        // With the toggle never used, the lock screen finishes as soon as it is built.
        VoiceLockScreen lock = open(VoiceLockScreen.class);
        assertTrue("the toggle was never turned on", lock.isFinishing());

        lockOn();
        // After the lock is turned on, storing enable_lock as false makes a freshly opened lock
        // screen finish as well.
        voice.edit().putBoolean("enable_lock", false).commit();
        assertTrue(open(VoiceLockScreen.class).isFinishing());
    }

    @Test
    public void bootAndDestroyStartTheLockServiceAgain() {
        // With service_started stored, the boot broadcast must queue a MyServiceBC start.
        voice.edit().putBoolean("service_started", true).commit();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(MyServiceBC.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Empties the queue so the next check can only see a start caused by the destroy.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(MyServiceBC.class).create().destroy();
        // Runs whatever the destroy posted to the main thread before the queue is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyServiceBC.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Scheduling on a cancelled timer throws. */
    private void assertCancelled(Timer timer) {
        // A cancelled java.util.Timer rejects schedule with IllegalStateException, which tells a
        // cancelled timer from a live one without waiting.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new ServiceTimerTask(null), 1));
    }

    @Test
    public void eachStartKeepsOneReceiverAndTimerAndDestroyReleasesThem() {
        ServiceController<MyServiceBC> lock = Robolectric.buildService(MyServiceBC.class).create().startCommand(0, 1);
        Timer first = lock.get().timer;
        // A second start command (id 2) must cancel the timer the first start created.
        lock.startCommand(0, 2);
        assertCancelled(first);
        // After two starts, one screen-off broadcast starts exactly one lock screen, so the first
        // start's receiver is no longer registered.
        broadcast(Intent.ACTION_SCREEN_OFF);
        lockScreenOpened();
        assertNull("one receiver", shadowOf(app).getNextStartedActivity());

        // Cleared so the lock-screen flag cannot be the reason no screen starts after destroy;
        // only a missing receiver should explain the null check below.
        VoiceLockScreen.active = false;
        lock.destroy();
        // Destroy cancels the timer the service holds at that point.
        assertCancelled(lock.get().timer);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull("no receiver after destroy", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void toggleStartsTheSecondLockServiceWhichOpensTheLockScreenOnScreenOn() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.voice_lock_service);
        // One toggle click queues two service starts in order: MyServiceBC first, then
        // ServiceForVoiceLock.
        assertEquals(MyServiceBC.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceForVoiceLock.class.getName(), started.getComponent().getClassName());
        // Two start commands check that repeated starts still leave one screen-on receiver, which
        // the null check after the broadcast confirms.
        Robolectric.buildService(ServiceForVoiceLock.class, started).create().startCommand(0, 1).startCommand(0, 2);
        broadcast(Intent.ACTION_SCREEN_ON);
        lockScreenOpened();
        assertNull("one receiver", shadowOf(app).getNextStartedActivity());

        // A second click turns the lock off and stops both services in the same order they were
        // started.
        click(home, R.id.voice_lock_service);
        assertEquals(MyServiceBC.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ServiceForVoiceLock.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
