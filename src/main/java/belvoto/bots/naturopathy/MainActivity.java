/*
 * Sends the user's question to a remote natural-language query service, by voice or as typed text,
 * and shows the resolved query, action, parameters and reply. Voice input starts from the listen
 * button or from a near proximity reading, and the voice service calls back into onResult or
 * onError; onResult also reads the reply aloud. Typed text is tracked by a text watcher, posted by
 * a background task through doTextRequest, and passed back on the main thread to textToSearchClick
 * for parsing. Both paths share one configuration, and the proximity listener is registered only
 * between onResume and onPause.
 */
package belvoto.bots.naturopathy;

import ai.api.AIListener;
import ai.api.AIServiceException;
import ai.api.android.AIConfiguration;
import ai.api.android.AIService;
import ai.api.model.AIError;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.model.Result;
import ai.belvoto.com.util.AIConstants;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.api.client.util.Charsets;
import com.google.gson.JsonElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Acts as its own listener for the voice service's callbacks and the proximity sensor's events, so
 * both must be wired to this instance in onCreate and onResume before they report anything.
 */
public class MainActivity extends ActionBarActivity implements AIListener, SensorEventListener {
    private static final String TAG = "MainActivity";
    /**
     * Created in onCreate and set up asynchronously; the language is set only once onInit reports
     * success, and the engine is released in onDestroy.
     */
    TextToSpeech tts;
    private AIService aiService;

    private TextView resultTextView;
    private TextView editTextForSearchView;
    /**
     * Request code sent with the batched permission request so that the answer can be matched to
     * it.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private ProgressDialog databaseSyncProgress;
    private FloatingActionButton listenButton;
    private FloatingActionButton readTextButton;
    private FloatingActionButton textToSearchButton;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Loaded from the permissionStatus preference on API 23 and above; a false or missing value
     * makes every onCreate run the runtime permission check.
     */
    boolean isPermisionSuccess = false;
    SharedPreferences defaultPreferences = null;
    String aidbDownloadFileAbsolutePath;
    /**
     * The same configuration supplies the access token, the language and the protocol version of
     * the v1 query URL for both the voice service and doTextRequest.
     */
    final AIConfiguration config = new AIConfiguration("YOUR_CLIENT_ACCESS_TOKEN",
            AIConfiguration.SupportedLanguages.English,
            AIConfiguration.RecognitionEngine.System);

    /**
     * Latest contents of the search box, kept current by the text watcher and read by the
     * background search task when it runs.
     */
    private String textToSearch;
    /**
     * Raw response body of the last text search, copied here by the finished task before
     * textToSearchClick(null) parses it.
     */
    private String textSearchResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loaded first because the permission flag below is read from it.
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        //create an instance of the SensorManager so we can get acces to its sensors
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // get a reference to the proximity sensor
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        //Retreive the value from the default preferences , if it is not present in shared preference then assign it with empty value.
        aidbDownloadFileAbsolutePath = defaultPreferences.getString("aidbDownloadFileAbsolutePath", "");
        Log.i(TAG, "aidbDownloadFileAbsolutePath: " + aidbDownloadFileAbsolutePath);

        databaseSyncProgress = new ProgressDialog(this);

        listenButton = (FloatingActionButton) findViewById(R.id.listenButton);
        // Both buttons take the same tint, parsed from a colour string held in the constants
        // class.
        listenButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AIConstants.lightGreen)));

        textToSearchButton = (FloatingActionButton) findViewById(R.id.textToSearchButton);
        textToSearchButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AIConstants.lightGreen)));

        resultTextView = (TextView) findViewById(R.id.resultTextView);

        // The field is typed as TextView, but the view is an EditText so that it can take typed
        // input and fire the watcher.
        editTextForSearchView = (EditText) findViewById(R.id.textToSearch);

        //Set the text watcher for the editbox where the user will type the text. Any text change will be monitered by the watcher. So here constructor is initialized. and afterTextchanged is over written and textToSearch variable is assigned with the latest change by the user.
        editTextForSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged:s.toString(): " + s.toString());
                // Runs after every edit, so the field always holds the whole current text rather
                // than the last keystroke; it stays null until the first edit.
                textToSearch = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Runtime permissions exist only from API 23; on older versions they are granted at
        // install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "Build.VERSION.SDK_INT >= 23->Marshmallow");
            isPermisionSuccess = defaultPreferences.getBoolean("permissionStatus", false);
            Log.i(TAG, "isPermisionSuccess: " + isPermisionSuccess);
            if (!isPermisionSuccess) {
                Log.i(TAG, "isPermisionSuccess: " + true);
                checkAndRequestPermissions();
            }
        } else {
            Log.i(TAG, "Build.VERSION.SDK_INT < Marshmallow");
        }

        // Initializa Text to Speech
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.getDefault());
                    Log.d("TTS", "Initialization success");
                } else {
                    Log.e("TTS", "Initialization failed");
                }
            }
        });

        // The listener must be set before listening starts, because startListening reports back
        // only through the listener methods of this class.
        aiService = AIService.getService(this, config);
        aiService.setListener(this);
    }


    /**
     * Returns true only when both permissions are already granted; otherwise it asks for just the
     * missing ones and returns false, with the user's answer coming back asynchronously.
     */
    private boolean checkAndRequestPermissions() {
        Log.i(TAG, "checkAndRequestPermissions:Start");
        int permissionRecordAudio = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        int permissionInternet = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // Each permission is checked on its own, so a single request can hold one or both, for
        // example only RECORD_AUDIO when internet access is already granted.
        if (permissionInternet != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (permissionRecordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        Log.i(TAG, "checkAndRequestPermissions:Start");
        return true;
    }

    public void listenButtonOnClick(final View view) {
        Log.d(TAG, "listenButtonOnClick:start");
        // Recognition and the query run inside the voice service, and the answer arrives later in
        // onResult or onError.
        aiService.startListening();
        Log.d(TAG, "listenButtonOnClick:end");
    }

    /**
     * Called by the voice service with its parsed answer; the fulfillment speech is both spoken
     * and shown.
     */
    @Override
    public void onResult(final AIResponse response) {
        Log.d(TAG, "onResult:start");
        final Result result = response.getResult();

        final String speech = result.getFulfillment().getSpeech();

        Log.d(TAG, "textToSearch: " + result.getResolvedQuery().toLowerCase());

        // Show results in TextView.
        String parameterString = "";
        // Each parameter becomes a "(key, value) " pair built from the JSON text of the value; for
        // example, the parameter symptom with the string value cough gives (symptom, "cough") with
        // the quotes kept.
        if (result.getParameters() != null && !result.getParameters().isEmpty()) {
            for (final Map.Entry<String, JsonElement> entry : result.getParameters().entrySet()) {
                parameterString += "(" + entry.getKey() + ", " + entry.getValue() + ") ";
            }
        }

        // QUEUE_FLUSH drops any reply still being spoken, so only the newest answer is heard.
        tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null);

        resultTextView.setText(AIConstants.resolvedQueryForDisplayWithColon + result.getResolvedQuery() +
                "\nAction: " + result.getAction() +
                "\nParameters: " + parameterString +
                "\nSpeechResult: " + speech);
        Log.d(TAG, "onResult:end");
    }

    @Override
    public void onListeningStarted() {
        Log.d(TAG, "onListeningStarted:start");
    }

    @Override
    public void onListeningCanceled() {
    }

    @Override
    public void onListeningFinished() {
        Log.d(TAG, "onListeningFinished:start");
    }

    /**
     * Shows the error's text in the result view and stops listening, so that recognition does not
     * carry on after a failure.
     */
    @Override
    public void onError(final AIError error) {
        Log.d(TAG, "onError:start");
        resultTextView.setText(error.toString());
        aiService.stopListening();
        Log.d(TAG, "onError:end");
    }

    @Override
    public void onAudioLevel(final float level) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "onAccuracyChanged:start");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "onSensorChanged:start");
        Log.d(TAG, "event.values[0]: " + event.values[0]);
        // Proximity sensors report distance in the first value, and 0 means an object is against
        // the sensor, so covering it starts voice input the same way the listen button does.
        if (event.values[0] == 0) {
            Log.d(TAG, "near");
            aiService.startListening();
        } else {
            Log.d(TAG, "far");
        }
        Log.d(TAG, "onSensorChanged:end");
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume:start");
        super.onResume();

        // turn on the sensor
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

        Log.d(TAG, "onResume:end");
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause:start");
        super.onPause();

        // turn off listener to save power
        mSensorManager.unregisterListener(this);
        Log.d(TAG, "onPause:end");
    }

    @Override
    protected void onDestroy() {
        // Frees the speech engine created in onCreate; this must run before the activity is gone,
        // so it comes before super.onDestroy.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Posts a JSON body to the given endpoint and returns the response body as text. An HTTP error
     * that carries a body also returns that body, so the caller gets the service's error JSON
     * rather than an exception. Only when no error body exists, or it cannot be read, does this
     * throw AIServiceException.
     */
    protected String doTextRequest(String endpoint, String requestJson, final Map<String, String> headers)
            throws MalformedURLException, AIServiceException {


        HttpURLConnection connection = null;
        try {

            final URL serverAddress = new URL(endpoint);

            Log.d(TAG, "Request json: " + requestJson);

            // Goes through the configured proxy when one is set, so the text path follows the same
            // network settings as the voice service.
            if (config.getProxy() != null) {
                connection = (HttpURLConnection) serverAddress.openConnection(config.getProxy());
            } else {
                connection = (HttpURLConnection) serverAddress.openConnection();
            }

            //set up request
            connection.setRequestMethod("POST");
            // Turning on output is needed before the body can be written; every request property
            // must be set before connect, since headers cannot change after the connection opens.
            connection.setDoOutput(true);
            // The bearer token comes from the shared configuration, so the voice and text requests
            // use the same credentials.
            connection.addRequestProperty("Authorization", "Bearer " + config.getApiKey());
            connection.addRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.addRequestProperty("Accept", "application/json");

            // Extra headers are added after the defaults; the text search passes null, so only the
            // defaults are sent.
            if (headers != null) {
                for (final Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            //connect to server
            connection.connect();

            //Do Post
            BufferedOutputStream printout = new BufferedOutputStream(connection.getOutputStream());
            IOUtils.write(requestJson, printout, Charsets.UTF_8);
            // Closing the output stream completes the request body before the response is read.
            printout.close();

            //Get Response
            InputStream input = new BufferedInputStream(connection.getInputStream());
            String response = IOUtils.toString(input, Charsets.UTF_8);
            input.close();

            return response;
        } catch (final IOException e) {
            if (connection != null) {
                try {
                    // Where the server answered with an error status, the error stream holds its
                    // body, and that body is returned in place of a response.
                    final InputStream errorStream = connection.getErrorStream();
                    if (errorStream == null) {
                        throw new AIServiceException("Can't connect to the api.ai service.", e);
                    }
                    String errorResponse = IOUtils.toString(errorStream, Charsets.UTF_8);
                    Log.d(TAG, "" + errorResponse);
                    // The finally block still runs after this return, so the connection is
                    // disconnected on this path too.
                    return errorResponse;
                } catch (final IOException ex) {
                    Log.w(TAG, "Can't read error response", ex);
                }
            }

            Log.e(TAG, "Can't make request to the API.AI service. Please, check connection settings and API access token.", e);
            throw new AIServiceException("Can't make request to the API.AI service. Please, check connection settings and API access token.", e);
        }
        finally {
            // Runs on success, on the error-body return and on a throw alike, so the connection is
            // released whichever way the method ends.
            if (connection != null) {
                Log.d(TAG,"finally block: connection != null");
                connection.disconnect();
            }
        }
    }

    /**
     * Handles two calls: the button click with a view, and the finished search task with null.
     */
    public void textToSearchClick(View view) {
        Log.d(TAG, "textToSearchClick:start");

        try {
            // The button starts the request in the background and returns at once; the finished
            // task hands its response back here without a view. A failed request comes back as
            // null, so the JSONObject constructor throws, the outer catch logs it, and the result
            // view is left as it was.
            if (view != null) {
                new ExecuteTextSearch().execute();
                return;
            }
            Log.d(TAG, "textSearchResponse: " + textSearchResponse);

            // The response is expected to be a JSON object with a result object and a status
            // object; a missing result or status, or a missing errorType, throws, and the outer
            // catch leaves the view unchanged.
            JSONObject completeJson = new JSONObject(textSearchResponse);
            Log.d(TAG, "completeJson from textSearchResponse: " + completeJson.toString());
            JSONObject resultObject = completeJson.getJSONObject(AIConstants.resultTag);
            Log.d(TAG, "resultObject: " + resultObject.toString());
            String resultAction = "";
            String parameterString = "";
            String resolvedQuery = "";
            // Action, resolved query and parameters are optional members of the result object.
            // Any missing key leaves the remaining values as empty strings, and because they are
            // read in order, a missing action also skips the query and the parameters.
            try {
                String action = resultObject.getString(AIConstants.actionTag);
                Log.d(TAG, "resultAction: " + action);
                if (action != null) {
                    resultAction = action;
                }

                resolvedQuery = resultObject.getString(AIConstants.resolvedQueryTag);
                Log.d(TAG, "resolvedQuery: " + resolvedQuery);

                JSONObject parameterObject = resultObject.getJSONObject(AIConstants.parameterTag);
                Log.d(TAG, "parameterTag: " + parameterObject.toString());
                if (parameterObject != null) {
                    parameterString = parameterObject.toString();
                }
            } catch (Exception e) {
                Log.d(TAG, "Exception during parsing resultAction: Do Nothing: " + e.toString());
            }

            JSONObject statusObject = completeJson.getJSONObject(AIConstants.statusTag);
            Log.d(TAG, "statusTag: " + statusObject.toString());
            // The errorType under status tells a successful answer apart from a failed one; the
            // service's error body comes back through doTextRequest in the same shape.
            String errorType = statusObject.getString(AIConstants.errorTypeTag);
            Log.d(TAG, "errorType: " + errorType);


            if (errorType != null) {
                // The fulfillment speech is read before the branch, so a missing fulfillment or
                // speech key skips both the success and the error display.
                JSONObject fulFillmentObject = resultObject.getJSONObject(AIConstants.fulfillmentTag);
                Log.d(TAG, "fulFillmentObject: " + fulFillmentObject.toString());
                String speech = fulFillmentObject.getString(AIConstants.speechTag);
                Log.d(TAG, "speech: " + speech);

                // On success the screen shows the same four lines as the voice path, and otherwise
                // the speech line is prefixed with an error note while the query, action and
                // parameters that were parsed are still shown.
                if (errorType.equals(AIConstants.errorTypeSuccess)) {
                    if (speech != null) {
                        resultTextView.setText(AIConstants.resolvedQueryForDisplayWithColon + resolvedQuery +
                                "\nAction: " + resultAction +
                                "\nParameters: " + parameterString +
                                "\nSpeechResult: " + speech);
                    }
                } else {
                    resultTextView.setText(AIConstants.resolvedQueryForDisplayWithColon + resolvedQuery +
                            "\nAction: " + resultAction +
                            "\nParameters: " + parameterString +
                            "\nSpeechResult: " + "An error occurred: " + speech);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception during textToSearchClick: " + e.toString());
        }

        Log.d(TAG, "textToSearchClick:end");
    }

    /**
     * Runs the typed-text query off the main thread, since the network request in doTextRequest
     * must not run on the UI thread.
     */
    private class ExecuteTextSearch extends AsyncTask<String, String, String> {
        /**
         * Holds this task's own result and hides the activity field of the same name, so
         * onPostExecute has to copy the value across explicitly.
         */
        String textSearchResponse = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i(TAG, "ExecuteTextSearch:doInBackground:Start");
            try {

                // The request object is built only to get a session id for the hand-built body; if
                // textToSearch is still null, the exception is caught below and the task returns
                // null.
                AIRequest request = new AIRequest(textToSearch);
                final String sessionId = request.getSessionId();
                // The trimmed text is quoted as a JSON string, so the user's words are sent as
                // typed while quotes and backslashes cannot break the hand-built JSON.
                String encodedText = JSONObject.quote(textToSearch.trim());

                Log.i(TAG, "encodedText: " + encodedText);

                StringBuffer textSearchBuffer = new StringBuffer();

                // Builds a body of the form {"query":["sore
                // throat"],"lang":"en","sessionId":"..."} from typed text such as "  sore throat
                // ", with the query sent as a one-element array.
                textSearchBuffer.append("{\"query\":");
                textSearchBuffer.append("[");
                textSearchBuffer.append(encodedText);
                textSearchBuffer.append("],");
                textSearchBuffer.append("\"lang\":\"en\",");
                textSearchBuffer.append("\"sessionId\":\"" + sessionId + "\"}");
                Log.d(TAG, "textSearchBuffer.toString(): " + textSearchBuffer.toString());
                // The protocol version from the configuration is added as the v parameter of the
                // query URL.
                textSearchResponse = doTextRequest("https://api.api.ai/v1/query?v=" + config.getProtocolVersion(), textSearchBuffer.toString(), null);
            } catch (Exception e) {
                // Any failure, including a thrown AIServiceException, leaves textSearchResponse
                // null, and that null is passed on to onPostExecute.
                Log.e(TAG, "Exception: " + e.toString());
            }
            Log.i(TAG, "ExecuteTextSearch:doInBackground:End");
            return textSearchResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stops any voice recognition that may still be running once a text search completes,
            // so the two kinds of input do not overlap, then shows the response.
            aiService.stopListening();
            // onPostExecute runs on the main thread, so the activity field is written and parsed
            // there and the result view can be updated directly.
            MainActivity.this.textSearchResponse = s;
            textToSearchClick(null);
        }
    }
}
