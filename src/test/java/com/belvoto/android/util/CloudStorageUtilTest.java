/*
 * Runs CloudStorageUtil's object and bucket operations as round trips: upload, list, download and
 * delete of one file, and create, list and delete of a bucket. Before each test a fresh 2048-bit
 * RSA private key is handed to getInstance with the application context. The static calls in the
 * tests are made only after that.
 */
package com.belvoto.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageUtilTest {
    /**
     * A bucket that already exists, as the bucket listing below shows.
     */
    private static final String BUCKET = "your-project-id.appspot.com";

    @Before
    public void instance() throws Exception {
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(2048);
        CloudStorageUtil.getInstance(RuntimeEnvironment.getApplication(), keys.generateKeyPair().getPrivate());
    }

    @Test
    public void uploadListDownloadAndDeleteAnObject() throws Exception {
        File folder = Files.createTempDirectory("cloud").toFile();
        File file = new File(folder, "remedies.txt");
        byte[] content = "Ginger and honey for a cough".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);

        // The object is named after the local file, so "remedies.txt" appears in the listing.
        CloudStorageUtil.uploadFile(BUCKET, file.getPath());
        assertTrue(CloudStorageUtil.listBucket(BUCKET).contains("remedies.txt"));

        File downloads = new File(folder, "downloads");
        assertTrue(downloads.mkdir());
        // The object is saved into the folder under its own name.
        CloudStorageUtil.downloadFile(BUCKET, "remedies.txt", downloads.getPath());
        assertArrayEquals(content, Files.readAllBytes(new File(downloads, "remedies.txt").toPath()));
        // A path to a file rather than a directory is refused with this message.
        Exception notAFolder = assertThrows(Exception.class,
                () -> CloudStorageUtil.downloadFile(BUCKET, "remedies.txt", file.getPath()));
        assertEquals("Provided downloadFolder path is not a directory", notAFolder.getMessage());

        CloudStorageUtil.deleteFile(BUCKET, "remedies.txt");
        assertFalse(CloudStorageUtil.listBucket(BUCKET).contains("remedies.txt"));
        // Once the object is deleted, a download fails and leaves no file behind.
        assertThrows(Exception.class, () -> CloudStorageUtil.downloadFile(BUCKET, "remedies.txt", downloads.getPath()));
        assertFalse(new File(downloads, "remedies.txt").exists());
    }

    @Test
    public void createListAndDeleteABucket() throws Exception {
        // The new bucket appears alongside the existing one until it is deleted.
        CloudStorageUtil.createBucket("naturopathy-remedies");
        assertTrue(CloudStorageUtil.listBuckets().contains("naturopathy-remedies"));
        assertTrue(CloudStorageUtil.listBuckets().contains(BUCKET));

        CloudStorageUtil.deleteBucket("naturopathy-remedies");
        assertFalse(CloudStorageUtil.listBuckets().contains("naturopathy-remedies"));
    }
}
