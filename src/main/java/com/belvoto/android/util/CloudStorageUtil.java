/*
 * Wraps Cloud Storage calls for uploading, downloading and deleting objects and for creating,
 * deleting and listing buckets. On its first call, getInstance(Context, PrivateKey) records a
 * service-account private key in static state. Every operation then goes through getStorage, which
 * builds one authorized Storage client from that stored key on first use and reuses it afterwards.
 * The no-argument getInstance only returns whatever instance exists. Every operation is static and
 * throws its failures to the caller; downloadFile first deletes the file it opened.
 */
package com.belvoto.android.util;

import android.content.Context;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.storage.Storage;
import com.google.api.services.storage.model.Bucket;
import com.google.api.services.storage.model.Buckets;
import com.google.api.services.storage.model.Objects;
import com.google.api.services.storage.model.StorageObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class CloudStorageUtil {
    private static final String TAG = CloudStorageUtil.class.getSimpleName();
    private static final String appNameInAPIManagerConsole = "your-project-id";
    private static final String projectNameInAPIManagerConsole = "your-project-id.appspot.com";
    private static final String storageUrlInHttps = "https://storage.googleapis.com/your-project-id.appspot.com";
    /**
     * Built once by getStorage and shared by every operation; it is never rebuilt.
     */
    private static Storage storage = null;
    private static CloudStorageUtil instance = null;
    private static Context contextOfStorage = null;
    /**
     * Set only by the first getInstance(Context, PrivateKey) call and read by getStorage when it
     * builds the credential.
     */
    private static PrivateKey p12KeyOfStorage = null;
    private static Properties properties = null;
    private static final String serviceAccountIdInAPIManagerConsole = "your-project-id@appspot.gserviceaccount.com";


    protected CloudStorageUtil(){}

    /**
     * Reports whether the keyed getInstance has run, which tells whether the no-argument
     * getInstance will return null.
     */
    public static boolean isInstantiated()
    {
        if(CloudStorageUtil.instance == null)
        {
            Log.d(TAG, "instance is null");
            return false;
        }
        else
        {
            Log.d(TAG, "instance is already instantiated");
            return true;
        }
    }

    /**
     * Never creates the instance: before the keyed getInstance has run, it logs a warning and
     * returns null.
     */
    public static CloudStorageUtil getInstance()
    {
        if(CloudStorageUtil.instance == null) {
            Log.w(TAG, "instance is null");
        }
        else
            {
                Log.i(TAG, "instance is already instantiated");
        }

        return instance;
    }

    /**
     * Only the first call stores the context and key; later calls return the existing instance and
     * ignore both arguments. The key must be non-null on that first call because its getAlgorithm
     * is logged.
     */
    public static CloudStorageUtil getInstance(Context aContext, PrivateKey aPrivateKey)
    {
        if(CloudStorageUtil.instance == null)
        {
            Log.d(TAG, "instance is null and so instantiating");
            instance = new CloudStorageUtil();
            contextOfStorage = aContext;
            p12KeyOfStorage = aPrivateKey;

            Log.i(TAG, "p12KeyOfStorage.getAlgorithm(): " + p12KeyOfStorage.getAlgorithm());
            Log.i(TAG, "p12KeyOfStorage.hashCode(): " + p12KeyOfStorage.hashCode());
        }
        return instance;
    }

    /**
     * Uploads data to an object in a bucket.
     *
     * @param bucketName the name of the bucket to create the object in.
     * @param filePath the path to the file to upload.
     */
    public static void uploadFile(String bucketName, String filePath) throws Exception {
        Log.i(TAG,"uploadFile:Start");
        Log.i(TAG,"bucketName: "+bucketName);
        Log.i(TAG,"filePath: "+  filePath);
        Storage service = getStorage();
        File file = new File(filePath);
        // A missing file throws here, before the try, so nothing is sent; once the stream is open,
        // the finally closes it whether or not the insert succeeds.
        InputStream stream = new BufferedInputStream(new FileInputStream(file));
        try {
            // guessContentTypeFromStream needs mark/reset support, which the buffered stream
            // gives. It returns null for content it does not recognise.
            String contentType = URLConnection.guessContentTypeFromStream(stream);
            Log.i(TAG,"contentType: "+  contentType);
            // The guess resets the stream to its start, so the whole file is uploaded; a null type
            // from the guess is passed on as is.
            InputStreamContent content = new InputStreamContent(contentType, stream);

            // With null object metadata, only the name set next and the content type describe the
            // new object.
            Storage.Objects.Insert insert = service.objects().insert(bucketName, null, content);
            // The object is named after the file's last path element, so "/sdcard/menus/list.json"
            // is uploaded as "list.json".
            insert.setName(file.getName());
            insert.execute();
            Log.i(TAG,"Storage.Objects.Insert:Complete ");
        } finally {
            stream.close();
        }

        Log.i(TAG,"uploadFile:End");

    }

    /**
     * Downloads data from an object in a bucket.
     *
     * @param bucketName the name of the bucket holding the object.
     * @param objectName the name of the object to download.
     * @param aDownloadPath the directory to save the object in.
     */
    public static void downloadFile(String bucketName, String objectName, String aDownloadPath) throws Exception {
        Log.i(TAG, "downloadFile:Start");
        Log.i(TAG,"bucketName:" + bucketName);
        Log.i(TAG,"fileNameToDownload:" + objectName);
        File directory = new File(aDownloadPath);
        Log.i(TAG, "directory: " + directory.getAbsolutePath() );
        FileOutputStream downloadFileStream = null;
        // The directory check runs before any network call, so a bad path fails with a plain
        // Exception and no file is created.
        if(directory.isDirectory() == false) {
            Log.i(TAG, "Provided downloadFolder path is not a directory");
            throw new Exception("Provided downloadFolder path is not a directory");
        }
        else {
            // The local file takes the object name unchanged: directory "/data/menus" and object
            // "list.json" give "/data/menus/list.json". A name containing slashes points into
            // subdirectories that must already exist for FileOutputStream to open it.
            File downloadFile = new File(directory.getAbsolutePath() + "/" + objectName);
            Log.i(TAG, "downloadFile.getAbsolutePath(): " + downloadFile.getAbsolutePath());
            Storage service = getStorage();
            Log.i(TAG,"Storage.Objects.Get:Complete");
            try {
                Storage.Objects.Get getObjectForDownload = service.objects().get(bucketName, objectName);
                Log.i(TAG, "getObject.toString(): " + getObjectForDownload.toString());
                downloadFileStream = new FileOutputStream(downloadFile);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                getObjectForDownload.getMediaHttpDownloader().setDirectDownloadEnabled(true);
                // Buffers the whole object in memory and only then writes it out. A failed
                // download deletes the file it opened and is thrown to the caller.
                getObjectForDownload.executeMediaAndDownloadTo(out);//saves content of the file
                out.writeTo(downloadFileStream);
                Log.i(TAG, "download complete");
            } catch (Exception e) {
                Log.w(TAG, "Exception: " + e.toString());
                downloadFile.delete();
                throw e;
            }
            finally {
                // Close failures are only logged, including when the stream was never opened
                // because FileOutputStream threw, so they do not hide the exception rethrown
                // above.
                try{
                    downloadFileStream.close();
                    Log.i(TAG, "downloadFileStream.close():success");
                }
                catch(Exception e){
                    Log.w(TAG, "Exception during downloadFileStream.close(): " + e.toString());
                }
            }
            Log.i(TAG, "downloadFile:End");

        }

    }


    /**
     * Delete the Object from the bucket.
     *
     * @param bucketName the name of the bucket holding the object.
     * @param objectName the name of the object to delete.
     */
    public static void deleteFile(String bucketName, String objectName) throws Exception {
        Log.i(TAG,"deleteFile:Start");
        Storage service = getStorage();
        Log.i(TAG,"bucketName:bucketName");
        Log.i(TAG,"fileName:fileName");
        // Removes the object by its exact name; an error response, such as for a missing object,
        // makes execute throw to the caller.
        service.objects().delete(bucketName, objectName).execute();
        Log.i(TAG,"storage.objects().delete:Complete");
        Log.i(TAG,"deleteFile:End");
    }

    /**
     * Create a bucket.
     *
     * @param bucketName the name of the bucket to create.
     */
    public static void createBucket(String bucketName) throws Exception {
        Log.i(TAG,"createBucket:Start");
        Storage service = getStorage();
        Log.i(TAG,"bucketName:bucketName");

        Bucket newBucket = new Bucket();
        newBucket.setName(bucketName);

        // Creates the bucket under the project named by appNameInAPIManagerConsole, the same
        // project that listBuckets reads.
        service.buckets().insert(appNameInAPIManagerConsole, newBucket).execute();
        Log.i(TAG,"createBucket:End");

    }

    /**
     * Delete a bucket.
     *
     * @param bucketName the name of the bucket to delete.
     */
    public static void deleteBucket(String bucketName) throws Exception {
        Log.i(TAG,"deleteBucket:Start");
        Storage service = getStorage();
        Log.i(TAG,"bucketName:bucketName");
        // Any error response from the service is thrown to the caller.
        service.buckets().delete(bucketName).execute();
        Log.i(TAG,"deleteBucket:End");
    }


    /**
     * List a bucket's contents.
     *
     * @param bucketName the name of the bucket.
     */
    public static List<String> listBucket(String bucketName) throws Exception {
        Log.i(TAG,"listBucket:Start");
        Storage service = getStorage();
        Log.i(TAG,"bucketName:bucketName");
        // Holds the names of the objects in the bucket. getItems is null when the response carries
        // no items, and the null check turns that into an empty list.
        List<String> buckets = new ArrayList<String>();
        Objects objects = service.objects().list(bucketName).execute(); // lists all files.
        List<StorageObject> objectList = objects.getItems();
        if (objectList != null) {
            for (StorageObject o : objectList) {
                buckets.add(o.getName() );
            }
        }
        Log.i(TAG,"listBucket:End");
        return buckets;
    }

    /**
     * List all buckets.
     */
    public static List<String> listBuckets() throws Exception {
        Log.i(TAG,"listBuckets:Start");
        Storage service = getStorage();
        List<String> buckets = new ArrayList<String>();
        // Lists the buckets of the same project that createBucket uses; a response with no items
        // gives an empty list.
        Buckets bucketList = service.buckets().list(appNameInAPIManagerConsole).execute();
        List<Bucket> objectList = bucketList.getItems();
        if (objectList != null) {
            for (Bucket b : objectList) {
                buckets.add(b.getName() );
            }
        }
        Log.i(TAG,"listBuckets:End");
        return buckets;
    }


    /**
     * Builds a service that can be reused to access the API.
     */
    private static Storage getStorage() throws Exception {
        Log.i(TAG,"getStorage:Start");
        // The client is built only on the first call; after that the cached one is returned
        // without touching the network.
        if(storage == null) {
            HttpTransport httpTransport = new NetHttpTransport();
            JacksonFactory factory = new JacksonFactory();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            Log.i(TAG,"Trying for GoogleCredential");
            GoogleCredential credential = new GoogleCredential.Builder()
                    .setTransport(httpTransport)
                    .setJsonFactory(jsonFactory)
                    .setServiceAccountPrivateKey(p12KeyOfStorage)
                    .setServiceAccountId(serviceAccountIdInAPIManagerConsole)
                    .setServiceAccountScopes(Collections.singleton("https://www.googleapis.com/auth/devstorage.read_write"))
                    .build();
            Log.i(TAG,"Created GoogleCredential. Refreshing token");
            // Fetches an access token up front, so a bad key or account fails in this call rather
            // than in the first storage request.
            credential.refreshToken();

            Log.i(TAG,"credential.refreshToken():Complete");
            HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory(credential);
            // Before building the client, sends an authorized GET to the bucket's HTTPS address
            // and logs the body. A non-success status makes execute throw, so getStorage fails and
            // storage stays null for the next attempt.
            HttpRequest request = httpRequestFactory.buildGetRequest(new GenericUrl(storageUrlInHttps));
            Log.i(TAG,"HttpRequest to: " + storageUrlInHttps);
            HttpResponse response = request.execute();
            String responseStr = response.parseAsString();
            Log.i(TAG,"HttpResponse of: " + responseStr);
            // Two JacksonFactory objects are in use: the credential uses the shared default
            // instance, and the Storage client uses the one created above.
            storage = new Storage.Builder(httpTransport, factory, credential).setApplicationName(appNameInAPIManagerConsole).build();
            Log.i(TAG,"Storage.Builder:Complete");
        }
        Log.i(TAG,"getStorage:End");
        return storage;
    }

}
