package com.belvoto.android.util;

import android.util.Log;

/**
 * Stateless helper reached through getInstance().
 */
public class ValidationUtil {
    private static final String TAG = "ValidationUtil";
    // Maintain a single instance across the context
    private static ValidationUtil instance = null;
    protected ValidationUtil(){

    }

    // Get the single instance of the entire context
    public static ValidationUtil getInstance() {
        // The instance is created on the first call and reused for every later call.
        if (instance == null) {
            Log.d(TAG, "instance is null and so instantiating");
            instance = new ValidationUtil();
        }
        return instance;
    }



    /**
     * Returns false when keyValue is empty or only whitespace, otherwise true; keyName is only
     * logged. A null keyValue throws NullPointerException at trim().
     */
    public boolean isFieldValueCorrect(String keyName, String keyValue){
        Log.d(TAG, "validateFields: Start");
        Log.d(TAG, "keyName: " + keyName);
        Log.d(TAG, "keyValue: " + keyValue);
        boolean result = true;
        if (keyValue.trim().equals("")){
            Log.d(TAG, "Validating mobile number");
            // A blank value is never accepted
            result = false;
        }
        Log.d(TAG, "validateFields: End");
        return result;
    }
}
