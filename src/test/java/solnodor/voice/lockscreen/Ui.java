/*
 * Static helpers shared by the screen tests. open builds an activity through setup, and follow
 * builds the activity the app last started. click presses views and speak feeds recognizer
 * results, and both idle the main looper so posted work runs before the caller checks the screen.
 * newProcess clears the static state a new process would start without, and allowSpeech makes a
 * speech recognizer resolvable.
 */
package solnodor.voice.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import solnodor.voice.lockscreen.Activity.VoiceLockScreen;
import solnodor.voice.lockscreen.Splash.Splesh.BackActivity;
import solnodor.voice.lockscreen.Splash.Splesh.RateDialogState;

/** Drives the app's screens as a user would. */
final class Ui {

    static final String VOICE = "voice_recognition_preference";
    /**
     * The two preference file names the app uses; tests must use exactly these to see and change
     * its stored values.
     */
    static final String SETUP = "videoplayer.voicescreenlock";

    /** Clears what the app keeps in static fields for the life of its process. */
    static void newProcess() {
        // The rate-dialog flags, the lock-screen flag and the exit screen's app lists are static,
        // so each is reset to its starting value.
        RateDialogState.rateDialogDone = 0;
        RateDialogState.rateDialogEnabled = true;
        VoiceLockScreen.active = false;
        BackActivity.appNames.clear();
        BackActivity.appLinks.clear();
        BackActivity.imageUrls.clear();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup runs create, start, post-create, resume and makes the window visible, so the
        // layout and listeners are in place.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the app last started, which must be the given one. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Pops the oldest queued start, so consecutive follow calls consume the app's starts in
        // order; if nothing is queued, next is null and this line throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Gives the class name for an explicit intent, "action data" for an implicit one such as a
        // VIEW intent on a link, and null when nothing is queued.
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getClassName();
    }

    static void click(Activity screen, int... ids) {
        for (int id : ids) {
            // Idles after each press so a key sequence sees the screen's state after every key,
            // not only after the last one.
            screen.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Registers a speech recognizer activity, as a device with speech input has. */
    static void allowSpeech() {
        // A resolve entry for ACTION_RECOGNIZE_SPEECH makes queries for that action return a
        // match, as on a device with speech input.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.recognizer";
        recognizer.activityInfo.name = "speech.recognizer.Recognize";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
    }

    /** Taps the mic and says the words to the recognizer it started. */
    static void speak(Activity screen, int mic, String words) {
        // The mic click comes first so the app creates and starts its SpeechRecognizer; the
        // results then go to the most recently created one.
        click(screen, mic);
        Bundle results = new Bundle();
        // A one-element list, so the given words are the only and top recognition result;
        // putStringArrayList needs an ArrayList.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }
}
