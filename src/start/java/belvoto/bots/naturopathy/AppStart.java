/*
 * Runs a whole app start in one Robolectric pass. It lets the serial background work queued so far
 * finish, prints the default preferences, then builds the launcher activity and grants whatever it
 * asked for. After the main looper is drained, the window's view tree is sized to 480 by 800, its
 * visible texts are printed depth first, and the same tree is drawn into a bitmap saved as PNG.
 */
package belvoto.bots.naturopathy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.DeviceStorage;

/**
 * Starts the app as Android does, in Robolectric: the Application from the manifest, then the
 * manifest's launcher activity, whose permission request is answered as a user who allows it.
 * Prints the texts on the screen and saves a picture of it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceStorage.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        CountDownLatch downloaded = new CountDownLatch(1);
        // The serial executor runs one task at a time in submission order, so this countdown runs
        // only after every task queued earlier has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        // The await result is not checked, so after 20 seconds the run goes on and prints whatever
        // is stored by then.
        downloaded.await(20, TimeUnit.SECONDS);
        System.out.println(application.getClass().getName() + " stored: " + preferences.getAll());

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Class.forName resolves the launcher class named by the manifest, and setup() takes it
        // through create, start and resume, so a permission request made there is already
        // recorded.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("Permission request answered by allowing: " + Arrays.toString(request.requestedPermissions));
            // Permissions are granted to the application before the callback, so a permission
            // check made inside it already sees them held.
            shadowOf(application).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Runs what the start and the callback posted to the main thread, so the view tree
        // reflects it before it is measured.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // Exact 480 by 800 specs followed by layout give every view a size; the bitmap below uses
        // the same size so the drawing fills it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        System.out.println("Screen " + activity.getClass().getName() + ":");
        printTexts(screen);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/app-start.png");
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder is absent; quality 100 is ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. An INVISIBLE or GONE view is skipped with all its
     * children, and any TextView subclass with non-empty text, buttons and edit fields included,
     * is printed indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
