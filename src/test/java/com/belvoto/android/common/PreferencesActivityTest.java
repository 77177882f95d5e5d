/*
 * Tests the launcher activity, a PreferencesActivity, through its permission gate, profile screen
 * and login menu. A first launch asks for permissions, and the answer helper grants or refuses
 * them and delivers the callback. A grant shows a seven-item profile built from stored
 * preferences; a refusal closes the app. The login item checks the profile fields in order and
 * starts MainActivity only when all pass, storing a login marker that the main-menu item later
 * requires.
 */
package com.belvoto.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import belvoto.bots.naturopathy.MainActivity;
import belvoto.bots.naturopathy.R;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

    /** Opens the manifest's launcher activity. */
    private ActivityController<? extends PreferencesActivity> start() throws Exception {
        // asSubclass throws ClassCastException if the manifest's launcher is not a
        // PreferencesActivity; setup() runs create, start and resume.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(PreferencesActivity.class), launch)
                .setup();
    }

    private PreferencesActivity launch() throws Exception {
        return start().get();
    }

    /** Answers the activity's permission request with one result for every permission. */
    private void answer(PreferencesActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every result gets the one given code. For a grant, the permissions are also given to the
        // application first, so later checks see them held.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(application).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Drops activities the callback started, so later getNextStartedActivity checks see only
        // those started by the test's own clicks.
        shadowOf(activity).clearNextStartedActivities();
    }

    private PreferencesActivity openProfile() throws Exception {
        PreferencesActivity activity = launch();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        return activity;
    }

    private void type(PreferencesActivity activity, String key, String text) {
        ((EditTextPreference) activity.findPreference(key)).setText(text);
    }

    private void assertToast(int message) {
        // Compares with the latest toast only, so a test expecting the same message twice resets
        // the toasts in between.
        assertEquals(application.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherAsksPermissionsThenShowsTheStoredProfile() throws Exception {
        preferences.edit().putString("mobile_number", "9876543210").putString("latitude", "12.97").apply();
        AccountManager accounts = AccountManager.get(application);
        // Two of these accounts share one address and the third has another name, yet the email
        // list below holds that address just once.
        shadowOf(accounts).addAccount(new Account("asha@example.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("asha@example.com", "com.whatsapp"));
        shadowOf(accounts).addAccount(new Account("Asha Rao", "com.example"));

        PreferencesActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PreferencesActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.GET_ACCOUNTS, Manifest.permission.SEND_SMS)));
        // No preference screen is built until the request is answered.
        assertNull(activity.getPreferenceScreen());

        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(preferences.getBoolean("permissionStatus", false));
        assertEquals("Profile", activity.getActionBar().getTitle());
        assertEquals(7, activity.getPreferenceScreen().getPreferenceCount());
        assertEquals("9876543210", activity.findPreference("mobile_number").getSummary());
        assertEquals("12.97", activity.findPreference("latitude").getSummary());
        ListPreference email = (ListPreference) activity.findPreference("primary_email");
        assertArrayEquals(new CharSequence[] {"asha@example.com"}, email.getEntries());
        assertArrayEquals(new CharSequence[] {"asha@example.com"}, email.getEntryValues());

        // With permissionStatus stored, a new launch skips the request and builds the screen at
        // once.
        PreferencesActivity later = launch();
        assertNull(shadowOf(later).getLastRequestedPermission());
        assertEquals(7, later.getPreferenceScreen().getPreferenceCount());

        // Without the stored flag the launch still skips the request, because the application
        // holds every permission granted above.
        preferences.edit().remove("permissionStatus").apply();
        PreferencesActivity allHeld = launch();
        assertNull(shadowOf(allHeld).getLastRequestedPermission());
        assertEquals(7, allHeld.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void refusingAnyPermissionClosesTheApp() throws Exception {
        PreferencesActivity activity = launch();
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertToast(R.string.permissions_denied_closing_app);
        assertTrue(activity.isFinishing());
        assertFalse(preferences.contains("permissionStatus"));

        ShadowToast.reset();
        PreferencesActivity oneRefused = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(oneRefused).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so with n permissions the
        // first n-1 are granted and only the last is refused. That one refusal is enough to close
        // the app.
        results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        oneRefused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertToast(R.string.permissions_denied_closing_app);
        assertTrue(oneRefused.isFinishing());
        assertFalse(preferences.contains("permissionStatus"));
    }

    @Test
    public void registeredNumberDisablesStatusOtpAndNumber() throws Exception {
        // A number already marked REGISTERED locks status, OTP and number, leaving the re-entry
        // field open.
        preferences.edit().putString("mobileRegistrationStatusOfClient", "REGISTERED").apply();
        PreferencesActivity activity = openProfile();
        assertFalse(activity.findPreference("mobile_verification_status").isEnabled());
        assertFalse(activity.findPreference("otp").isEnabled());
        assertFalse(activity.findPreference("mobile_number").isEnabled());
        assertTrue(activity.findPreference("reenter_mobile_number").isEnabled());
        assertEquals("REGISTERED", activity.findPreference("mobile_verification_status").getSummary());
    }

    @Test
    public void changedFieldShowsAndStoresItsTrimmedValue() throws Exception {
        ActivityController<? extends PreferencesActivity> profile = start();
        PreferencesActivity activity = profile.get();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        type(activity, "otp", "  4321 ");
        // "  4321 " is shown and stored as "4321".
        assertEquals("4321", activity.findPreference("otp").getSummary());
        assertEquals("4321", preferences.getString("otp", null));

        // After a full pause, stop, restart, start and resume round trip, edits still update the
        // summary and the stored value.
        profile.pause().stop().restart().start().resume();
        type(activity, "otp", " 8765 ");
        assertEquals("8765", activity.findPreference("otp").getSummary());
        assertEquals("8765", preferences.getString("otp", null));
    }

    @Test
    public void loginWithMatchingNumbersOpensTheMainScreen() throws Exception {
        PreferencesActivity activity = openProfile();
        type(activity, "mobile_number", "9876543210");
        ((ListPreference) activity.findPreference("primary_email")).setValue("asha@example.com");
        // The re-entered "09876543210" passes against "9876543210", so a leading zero does not
        // count as a mismatch.
        type(activity, "reenter_mobile_number", "09876543210");
        shadowOf(activity).clickMenuItem(R.id.firebase_login);
        assertEquals("isLoginClickedAlready", preferences.getString("isLoginClickedAlready", ""));
        // A passing login stores the marker under its own name and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStopsAtTheFirstWrongField() throws Exception {
        PreferencesActivity activity = openProfile();
        // Checks run in order: number, then email, then re-entered number, then the match. Each
        // click stops at the first failing one.
        shadowOf(activity).clickMenuItem(R.id.firebase_login);
        assertToast(R.string.enter_mobile_number);
        type(activity, "mobile_number", "9876543210");
        shadowOf(activity).clickMenuItem(R.id.firebase_login);
        assertToast(R.string.select_email);
        ((ListPreference) activity.findPreference("primary_email")).setValue("asha@example.com");
        // A blank re-entry fails with the same message as a missing number.
        type(activity, "reenter_mobile_number", "   ");
        shadowOf(activity).clickMenuItem(R.id.firebase_login);
        assertToast(R.string.enter_mobile_number);
        for (String reentered : new String[] {"9876543211", "98765x3210"}) {
            // Reset so a toast left from the previous pass cannot satisfy the check. A one-digit
            // difference and a letter in place of a digit both fail the match.
            ShadowToast.reset();
            type(activity, "reenter_mobile_number", reentered);
            shadowOf(activity).clickMenuItem(R.id.firebase_login);
            assertToast(R.string.verify_mobile_number);
        }
        // No failed attempt starts an activity or stores the login marker.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(preferences.contains("isLoginClickedAlready"));
    }

    @Test
    public void mainMenuOpensTheMainScreenOnlyAfterALogin() throws Exception {
        PreferencesActivity activity = openProfile();
        shadowOf(activity).clickMenuItem(R.id.main_menu);
        assertToast(R.string.login_and_try);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The marker's value is its own key, as a passing login stores it.
        preferences.edit().putString("isLoginClickedAlready", "isLoginClickedAlready").apply();
        shadowOf(activity).clickMenuItem(R.id.main_menu);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
