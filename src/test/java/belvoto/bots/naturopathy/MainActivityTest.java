/*
 * Exercises MainActivity under Robolectric: how it opens, answers spoken and typed questions,
 * reports voice and query errors, and starts listening from the proximity sensor. Each test opens
 * a fresh activity and drives it through its buttons or shadowed system services. awaitBackground
 * then waits for work queued on AsyncTask's serial executor and for what that work posted to the
 * main looper. Assertions read the result TextView and the last text given to text-to-speech.
 */
package belvoto.bots.naturopathy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected spoken answer to "remedy for a cough"; the voice and typed paths both end with it.
     */
    private static final String COUGH_SPEECH =
            "For cough, a naturopath suggests warm water with honey and ginger, steam and plenty of rest.";
    /**
     * Robolectric builds a new Application for each test, so preferences and granted permissions
     * do not carry over between tests.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    private MainActivity open() {
        // setup() runs create, start and resume, so the permission request and the text-to-speech
        // instance made on opening already exist when a test looks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TextView result(MainActivity activity) {
        return (TextView) activity.findViewById(R.id.resultTextView);
    }

    /** Waits for the background tasks queued so far, then runs what they posted to the main thread. */
    private void awaitBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind the earlier ones on the serial executor, which runs them
        // one at a time in order, so it counts down only after they finish.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Results reach the views through the main looper; without idle() the result text would
        // still hold its old value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The listen button, then the device's recognizer reporting the words. */
    private void speak(MainActivity activity, String words) throws InterruptedException {
        activity.findViewById(R.id.listenButton).performClick();
        Bundle results = new Bundle();
        // One candidate phrase with one 0.9 confidence score, in the bundle shape a recognizer's
        // onResults delivers.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] {0.9f});
        // The listen click created the latest recognizer; triggering its results calls the
        // listener the activity registered on it.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        awaitBackground();
    }

    private void search(MainActivity activity, String text) throws InterruptedException {
        // A null text leaves the field as it is, which is empty on a fresh activity.
        if (text != null) {
            ((EditText) activity.findViewById(R.id.textToSearch)).setText(text);
        }
        String before = result(activity).getText().toString();
        activity.findViewById(R.id.textToSearchButton).performClick();
        // The result text must be unchanged right after the click, which holds only if the query
        // is answered off the main thread.
        assertEquals("the click does not wait for the answer", before, result(activity).getText().toString());
        awaitBackground();
    }

    @Test
    public void mainScreenOpensWithTintedButtonsAndAsksForTheMicrophone() {
        MainActivity activity = open();
        int lightGreen = Color.parseColor("#BCED91");
        assertEquals(lightGreen, ((FloatingActionButton) activity.findViewById(R.id.listenButton)).getBackgroundTintList().getDefaultColor());
        assertEquals(lightGreen, ((FloatingActionButton) activity.findViewById(R.id.textToSearchButton)).getBackgroundTintList().getDefaultColor());
        assertTrue(activity.findViewById(R.id.textToSearch) instanceof EditText);
        assertEquals("", result(activity).getText().toString());
        assertEquals(MainActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);

        // Once permissionStatus is stored as true, a newly opened activity makes no permission
        // request.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("permissionStatus", true).apply();
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }

    @Test
    public void spokenQuestionIsAnsweredShownAndSpoken() throws Exception {
        // Granted before opening so the listen click passes the microphone check and starts the
        // recognizer.
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = open();
        speak(activity, "remedy for a cough");
        // Voice answers list parameters as (name, "value") pairs with a trailing space. The typed
        // path further down prints the same parameter as JSON, {"symptom":"cough"}.
        assertEquals("Your query resolved to: remedy for a cough"
                + "\nAction: remedy.suggest"
                + "\nParameters: (symptom, \"cough\") "
                + "\nSpeechResult: " + COUGH_SPEECH, result(activity).getText().toString());
        assertEquals(COUGH_SPEECH, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void voiceErrorsShowTheirText() throws Exception {
        MainActivity activity = open();
        // Without RECORD_AUDIO the click shows this message in the result view.
        activity.findViewById(R.id.listenButton).performClick();
        assertEquals("RECORD_AUDIO permission is denied. Please request permission from user.",
                result(activity).getText().toString());

        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // An empty recognized phrase makes the query fail; the exception text is shown and nothing
        // is spoken.
        speak(activity, "");
        assertEquals("ai.api.AIServiceException: Some required parameter is missing or has wrong value."
                + " Details will be in the errorDetails field.", result(activity).getText().toString());
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void coveringTheProximitySensorStartsListening() {
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowSensors.addSensor(proximity);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shadowSensors.hasListener(controller.get(), proximity));

        // A reading of 5 creates no recognizer. A reading of 0, as when the sensor is covered,
        // starts one with a recognizer intent.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        // Pausing removes the activity's sensor listener.
        controller.pause();
        assertFalse(shadowSensors.hasListener(controller.get()));
    }

    @Test
    public void typedQuestionIsAnswered() throws Exception {
        MainActivity activity = open();
        search(activity, "remedy for a cough");
        assertEquals("Your query resolved to: remedy for a cough"
                + "\nAction: remedy.suggest"
                + "\nParameters: {\"symptom\":\"cough\"}"
                + "\nSpeechResult: " + COUGH_SPEECH, result(activity).getText().toString());
    }

    @Test
    public void typedQuestionErrors() throws Exception {
        MainActivity activity = open();
        // With an empty field the click leaves the result empty.
        search(activity, null);
        assertEquals("", result(activity).getText().toString());

        // A query of spaces alone is still sent and fails inside the normal template: resolved
        // query, action and parameters are empty, and the speech result carries the error.
        search(activity, "   ");
        assertEquals("Your query resolved to: \nAction: \nParameters: "
                + "\nSpeechResult: An error occurred: All queries are empty.", result(activity).getText().toString());
    }
}
