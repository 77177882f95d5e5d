package com.belvoto.android.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class JsonParser {

	private static final String TAG = JsonParser.class.getSimpleName();
	private static JsonParser instance = null;
    /**
     * Reader state lives in fields shared across calls, which is why the parse method is
     * synchronized.
     */
    BufferedReader in = null;
    JSONObject jsonObject = null;
    String jsonString = "";
    StringBuffer response  = new StringBuffer("");
    String inputLine = "";
    String lineSeparator = System.getProperty("line.separator");


	/**
	 * Constructor
	 */
	protected JsonParser() {
		
	}

	/**
	 * Usual singleton without thread safety
	 *
	 * @return
	 */
	public static JsonParser getInstance() {
		if (instance == null) {
			Log.d(TAG, "instance is null and so instantiating");
			instance = new JsonParser();
		}
		return instance;
	}
	
	/**
	 * Read a JSON object from a file
	 * @param jsonFile
	 */
	public synchronized JSONObject getJSONObject(String jsonFile) throws IOException {
		// drop the object of a previous call, so a failure returns null
		jsonObject = null;
		try {
			InputStream jsonInputStream = new BufferedInputStream(new FileInputStream(jsonFile));
			BufferedReader jsonReader = new BufferedReader(new InputStreamReader(jsonInputStream));
			// drop the content of a previous call
			response.setLength(0);
			// Every line is given the platform line separator again, including the last one,
			// before the whole text is parsed.
			while ((inputLine = jsonReader.readLine()) != null) {
			    response.append(inputLine + lineSeparator);
			}
			jsonInputStream.close();
			jsonString = response.toString();
			Log.d(TAG, "JSONString:" + jsonString);
		    jsonObject = new JSONObject(jsonString);
		    Log.d(TAG, "parsed JSON from string:" + jsonString);
	    } catch (Exception e) {  
	       Log.d(TAG, "Exception while parsing JSON: "+e.toString());
	    }
		return jsonObject;
	}
}
