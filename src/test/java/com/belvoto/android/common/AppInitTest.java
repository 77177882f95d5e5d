/*
 * Checks what AppInit does when Robolectric creates it. The download path under external storage
 * and the app version are stored at once, then a background download fills in status, timing and
 * the database file. One test runs with the DeviceStorage shadow and one without it, where only
 * the start time gets stored.
 */
package com.belvoto.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.DeviceStorage;

@RunWith(RobolectricTestRunner.class)
public class AppInitTest {
    /**
     * Robolectric creates the Application before each test, so AppInit's startup work has already
     * begun when these fields are set.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

    /** Waits for the download that the Application started. */
    private void awaitDownload() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Queued behind the download on the serial executor, so it runs only after that task ends.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    @Config(shadows = DeviceStorage.class)
    public void startStoresPathAndVersionThenDownloadsTheDatabase() throws Exception {
        assertTrue(application instanceof AppInit);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/aidb.sqlite";
        assertEquals(path, preferences.getString("aidbDownloadFileAbsolutePath", null));
        assertEquals("1.0", preferences.getString("App Version", null));

        awaitDownload();
        assertEquals("DOWNLOADING", preferences.getString("DOWNLOADING", null));
        assertTrue(preferences.contains("timeMillisBeforeDownloadingAidb"));
        assertTrue(preferences.contains("aidbFileDownloadTimeInSecs"));
        // The saved file must match the stub database byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/about/aidb.sqlite")),
                Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void downloadWithoutDownloadFolderLeavesTheStatusUnset() throws Exception {
        // Without the shadow the start time is still stored, but neither the status nor the
        // duration.
        awaitDownload();
        assertTrue(preferences.contains("timeMillisBeforeDownloadingAidb"));
        assertFalse(preferences.contains("DOWNLOADING"));
        assertFalse(preferences.contains("aidbFileDownloadTimeInSecs"));
    }
}
