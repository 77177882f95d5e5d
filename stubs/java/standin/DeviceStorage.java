/*
 * Stand-in for a device's external storage. Robolectric's has no Download folder, which a device
 * has; this one makes it, so that AppInit finds the folder it downloads into. Used as a shadow of
 * Environment: @Config(shadows = DeviceStorage.class).
 */
package standin;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@Implements(Environment.class)
public class DeviceStorage extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStorageDirectory() {
        File storage = ShadowEnvironment.getExternalStorageDirectory();
        // Unlike Android's method, every call here also creates the Download folder.
        new File(storage, Environment.DIRECTORY_DOWNLOADS).mkdirs();
        return storage;
    }
}
