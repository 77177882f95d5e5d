/*
 * Downloads an image over HTTP and decodes it into a Bitmap, through one lazily created shared
 * instance. The download method is synchronized on that instance, so concurrent callers fetch one
 * image at a time, and any failure comes back as null instead of an exception.
 */
package com.belvoto.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileAndImageUtil {

	private static final String TAG = FileAndImageUtil.class.getSimpleName();
	private static FileAndImageUtil instance = null;

	/**
	 * Constructor
	 */
	protected FileAndImageUtil() {
		
	}

	/**
	 * Usual singleton without thread safety
	 *
	 * @return
	 */
	public static FileAndImageUtil getInstance() {
		if (instance == null) {
			Log.d(TAG, "instance is null and so instantiating");
			instance = new FileAndImageUtil();
		}
		return instance;
	}
	
	/**
	 * Load an image from internet
	 * @param imageUrl
	 */
	public synchronized Bitmap getBitmapFromURL(String imageUrl) {
		HttpURLConnection connection = null;
		InputStream bitmapInputStream = null;
	    try {  
	       URL url = new URL(imageUrl);
	       Log.d(TAG, "Image to load: "+ imageUrl);
	       connection = (HttpURLConnection) url.openConnection();
	       connection.setDoInput(true); 
	       connection.connect(); 
	       bitmapInputStream = connection.getInputStream();
	       // decodeStream reads the whole body before the finally block disconnects, and gives
	       // null if the bytes are not a decodable image.
	       return BitmapFactory.decodeStream(bitmapInputStream);
	    } catch (Exception e) {  
	       Log.d(TAG, "Exception during loading image: "+e.toString());
	       return null;
	    } finally {
	       // Still null here when the URL was malformed, so no connection was ever opened.
	       if (connection != null) {
	           connection.disconnect();
	       }
	    }
	}
}
