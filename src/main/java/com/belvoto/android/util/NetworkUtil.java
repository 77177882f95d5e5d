/*
 * Reports whether the device has an active Wi-Fi or mobile network, via one lazily created shared
 * instance. The private status method maps the ConnectivityManager's active network to the TYPE_
 * codes, and the public method folds those codes into a boolean.
 */
package com.belvoto.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtil {

	private static final String TAG = NetworkUtil.class.getSimpleName();
	private static NetworkUtil instance = null;
	/**
	 * Status codes returned by getConnectivityStatus; zero means no usable network.
	 */
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;

	/**
	 * Constructor
	 */
	protected NetworkUtil() {
		
	}

	/**
	 * Usual singleton without thread safety
	 *
	 * @return
	 */
	public static NetworkUtil getInstance() {
		if (instance == null) {
			Log.d(TAG, "instance is null and so instantiating");
			instance = new NetworkUtil();
		}
		return instance;
	}
	
	/**
	 * Check connectivity status
	 */

    private int getConnectivityStatus(Context context) {
    	Log.d(TAG, "getConnectivityStatus:Start");
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no active default network, which falls through to not
        // connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            // Any other network type, such as Ethernet, also falls through to not connected.
            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        } 
        Log.d(TAG, "getConnectivityStatus:End");
        return TYPE_NOT_CONNECTED;
    }
    
    public boolean getConnectivityStatusAsBoolean(Context context) {
    	Log.d(TAG, "getConnectivityStatusAsBoolean:Start");
    	// Wi-Fi or mobile gives true, and not connected gives false.
    	int conn = getConnectivityStatus(context);
        if (conn == NetworkUtil.TYPE_WIFI) {
            return true;
        }
        if (conn == NetworkUtil.TYPE_MOBILE) {
            return true;
        }
        if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
            return false;
        }
        Log.d(TAG, "getConnectivityStatusAsBoolean:End");
        return true;
    }
}
