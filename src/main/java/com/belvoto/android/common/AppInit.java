/*
 * Prepares shared startup state and starts one background download when the process starts.
 * onCreate builds a fixed database path under the external Download folder and stores it, then
 * starts DownloadConfigFile, which reads that same field on a worker thread. Because of this, the
 * field must be set before execute is called. The task writes its start time, the elapsed seconds
 * and a status string back to the default preferences. Other screens read these values, along with
 * the version name saved at the end of onCreate.
 */
package com.belvoto.android.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belvoto.android.util.BelvotoConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivateKey;

/**
 * Runs once per process before any activity. It stores the path of the local database file and the
 * app version name in the default shared preferences, and starts the download of that file.
 */
public class AppInit extends Application {

    private static final String TAG = AppInit.class.getSimpleName();
    /**
     * Starts empty, so the preference write after the catch still stores an empty string when the
     * package lookup throws.
     */
    private String appVersionName = "";

    SharedPreferences defaultSharedPreferences;
    private PrivateKey p12Key;
    private String downloadFolder;
    /**
     * Package-private and read by DownloadConfigFile on its worker thread. It is assigned only in
     * onCreate, before the task is started.
     */
    String aidbDownloadFileAbsolutePath;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate:Start");
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            downloadFolder =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
            Log.i(TAG,"aidbDownload downloadFolder: "+downloadFolder);

            aidbDownloadFileAbsolutePath = downloadFolder+"/aidb.sqlite";
            Log.i(TAG,"aidbDownloadFileAbsolutePath: "+aidbDownloadFileAbsolutePath);
            // The path is rebuilt and stored again on every process start, so a reader always gets
            // the location computed in this run.
            defaultSharedPreferences.edit().remove("aidbDownloadFileAbsolutePath").apply();
            defaultSharedPreferences.edit().putString("aidbDownloadFileAbsolutePath",aidbDownloadFileAbsolutePath).apply();
            // Started before the version lookup, so the download still runs if getPackageInfo
            // throws. An exception while building the path skips both the download and the lookup.
            new DownloadConfigFile().execute();

            appVersionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            Log.i(TAG,"appVersionName: "+appVersionName);
        } catch (Exception e) {
            Log.w(TAG, "Exception: " + e.toString());
        }

        // Sits outside the try, so the version key is written on every start, even after an
        // exception.
        defaultSharedPreferences.edit().putString(BelvotoConstants.appVersionName,appVersionName).apply();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i(TAG, "onTerminate:Start");
        Log.i(TAG, "onTerminate:End");
    }

    private class InstantiateServerKey extends AsyncTask<String, String, String> {
        String result = "INITIATED";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            Log.i(TAG, "InstantiateServerKey:doInBackground::Start");
            try {
                result = "IN_PROGRESS";
                result = "COMPLETED";
            } catch (Exception e) {
                Log.w(TAG, "InstantiateServerKey:doInBackground::End");
                result = "FAILED";
            }
            Log.i(TAG, "InstantiateServerKey:doInBackground::End");
            return null;
        }
    }

    /**
     * Copies the remote file byte by byte into aidbDownloadFileAbsolutePath, replacing any earlier
     * copy. Any exception is caught and logged, and the task then returns null. The status string
     * is returned and stored only after both streams have closed, so a non-null result means the
     * whole file was written.
     */
    private class DownloadConfigFile extends AsyncTask<String, String, String> {
        String result = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            Log.i(TAG, "doInBackground:Start");
            try {
                URL configFileUrl = new URL("https://downloads.example/about/aidb.sqlite?attredirects=0&d=1");
                File configFile = new File(aidbDownloadFileAbsolutePath);

                long timeMillisBeforeDownloading = System.currentTimeMillis();
                Log.d(TAG,"timeMillisBeforeDownloading: "+timeMillisBeforeDownloading);
                // Stored before connecting, so this timestamp exists even when the connection or
                // the copy fails.
                defaultSharedPreferences.edit().putLong("timeMillisBeforeDownloadingAidb",timeMillisBeforeDownloading).apply();

                URLConnection ucon = configFileUrl.openConnection();
                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                FileOutputStream fos = new FileOutputStream(configFile);
                int current = 0;
                while ((current = bis.read()) != -1) {
                    fos.write(current);
                }
                fos.close();
                bis.close();

                long timeMillisAfterDownloading = System.currentTimeMillis();
                long timeDifferenceInMillis = timeMillisAfterDownloading - timeMillisBeforeDownloading;
                // Integer division truncates. A 2,750 ms download is recorded as 2 seconds, and
                // anything under 1,000 ms as 0.
                long timeDifferenceInSecs = timeDifferenceInMillis/1000;
                Log.d(TAG,"download ready in " + timeDifferenceInSecs + " sec");

                result = "DOWNLOADING";
                defaultSharedPreferences.edit().putLong("aidbFileDownloadTimeInSecs",timeDifferenceInSecs).apply();
                // The key and the stored value are the same literal, and both are written only on
                // the success path.
                defaultSharedPreferences.edit().putString("DOWNLOADING",result).apply();

            } catch (Exception e) {
                Log.w(TAG,"Exception in doInBackground: "+e.toString());
            }
            Log.i(TAG, "doInBackground:End");
            return result;
        }
    }
}
