/*
 * Posts a JSON data message to a topic through the GCM HTTP send endpoint, via one lazily created
 * shared instance. The payload is built in two JSON objects held as fields and reused by every
 * call, with the message and time to live nested under "data" and the topic under "to". The send
 * is synchronized, and the result is the string "SUCCESS" or "FAILURE".
 */
package com.belvoto.android.util;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class GcmUtil {

	private static final String TAG = GcmUtil.class.getSimpleName();
	private static GcmUtil instance = null;
	/**
	 * Each call puts the same keys again, replacing the previous message's values.
	 */
	JSONObject jData = new JSONObject();
	JSONObject jGcmData = new JSONObject();

	/**
	 * Constructor
	 */
	protected GcmUtil() {
		
	}

	/**
	 * Usual singleton without thread safety
	 *
	 * @return
	 */
	public static GcmUtil getInstance() {
		if (instance == null) {
			Log.d(TAG, "instance is null and so instantiating");
			instance = new GcmUtil();
		}
		return instance;
	}
	
	/**
	 * Send a GCM Message
	 * @param messageTimeToLive
	 * @param messageToPublish
	 * @param gcmApiKey
	 * @param messageTopic
	 * @return
	 */
	public synchronized String sendGcmMessage(int messageTimeToLive, String messageToPublish, String gcmApiKey, String messageTopic) {
		HttpURLConnection connection = null;
		InputStream gcmMessageInputStream = null;
		try {
		     jData.put("time_to_live", messageTimeToLive);
		     Log.d(TAG, "set the publish message to:" + messageToPublish);
		     jData.put("message", messageToPublish);
		     jGcmData.put("to", messageTopic);
		     Log.d(TAG, "set the topic to: " + messageTopic);
		     jGcmData.put("data", jData);
		     URL url = new URL("https://android.googleapis.com/gcm/send");
		     connection = (HttpURLConnection) url.openConnection();
		     // The API key goes in the Authorization header with a "key=" prefix.
		     connection.setRequestProperty("Authorization", "key=" + gcmApiKey);
		     connection.setRequestProperty("Content-Type", "application/json");
		     connection.setRequestMethod("POST");
		     connection.setDoOutput(true);
		     DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		     wr.write(jGcmData.toString().getBytes());
		     // Reading the response completes the request; an HTTP error status makes this throw,
		     // which ends in FAILURE.
		     gcmMessageInputStream = connection.getInputStream();
		     return "SUCCESS";
		} catch (Exception e) {
		     Log.d(TAG, "Exception during loading image: "+e.toString());
		     return "FAILURE";
		} finally {
		     if (connection != null) {
		          connection.disconnect();
		     }
		}
	}
}
