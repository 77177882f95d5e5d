/*
 * Shows the profile preference screen, but only after runtime permissions are settled. From API 23
 * on, the screen loads once the stored permission flag is set or every permission is already held.
 * Otherwise the activity waits for onRequestPermissionsResult, which either saves the flag and
 * continues or closes the activity. processFurther builds the screen, reads the saved mobile
 * number, email, registration status and version, fills the email choices from device accounts,
 * and disables the registration fields once the status equals the registered constant. Each edit
 * comes back through onSharedPreferenceChanged to updatePreferences, which writes the trimmed
 * value into the summary and the preferences. The login menu item validates the fields and records
 * a login marker; the main-menu item requires that marker before it opens MainActivity.
 */
package com.belvoto.android.common;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.belvoto.android.util.BelvotoConstants;
import com.belvoto.android.util.ValidationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import belvoto.bots.naturopathy.MainActivity;
import belvoto.bots.naturopathy.R;

/**
 * Listens for changes on the default preferences. It registers in onCreate and onResume and
 * unregisters in onPause.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressWarnings("deprecation")
public class PreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = PreferencesActivity.class.getSimpleName();
    /**
     * Holds the email-shaped account names, each only once, in the order the account manager
     * returns them.
     */
    List<String> emailList = new ArrayList<String>();
    String[] emailAsStringArray = null;
    private ValidationUtil validationUtil = ValidationUtil.getInstance();
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other request
     * code is ignored there.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * mobileRegistrationStatus is assigned only in processFurther and stays null until then, which
     * is why every check of it tests for null first.
     */
    private String mobileNumber, email, connectionStatus,otpEntered,action,mobileRegistrationStatus;
    private String appVersionName = "";
    private ProgressDialog loginDialog = null;
    private SharedPreferences pageInstructionsPref = null;
    private SharedPreferences prefManagerPref = null;
    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Assigned only in processFurther. onResume and onPause use them only after
     * mobileRegistrationStatus equals the registered value, and that can only be true once
     * processFurther has run.
     */
    private EditTextPreference otpTextView,mobileNumberView,mobileRegistrationStatusView,latitudeView,longitudeView;

    SharedPreferences accountPreferences=null;
    int rowIndicator=1;
    /**
     * Set to true from the stored flag or from a granted permission, and cleared again if any
     * grant result is a denial.
     */
    boolean isPermisionSuccess=false;

    @Override
    @SuppressWarnings("static-access")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate: Start");
        getActionBar().setTitle(R.string.title_profile);

        loginDialog=new ProgressDialog(this);
        accountPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Runtime permission requests apply only from API 23. On older releases the screen loads
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG,"Build.VERSION.SDK_INT >= 23->Marshmallow" );
            // This flag is written only after a full grant in onRequestPermissionsResult, so once
            // it is set, later launches skip the permission check.
            isPermisionSuccess=accountPreferences.getBoolean(BelvotoConstants.permissionStatus,false);
            Log.i(TAG,"isPermisionSuccess: "+isPermisionSuccess);
            if(!isPermisionSuccess){
                Log.i(TAG,"onCreate: Start");
                // True means every permission is already held and nothing was requested.
                if(checkAndRequestPermissions()){
                    processFurther();
                }
            }else{
                processFurther();
            }

        } else{
            Log.i(TAG,"Build.VERSION.SDK_INT < Marshmallow" );
            processFurther();
        }
        accountPreferences.registerOnSharedPreferenceChangeListener(this);
        Log.i(TAG,"onCreate: End");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        Log.i(TAG,"onRequestPermissionsResult:Start");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
            {
                // An empty grantResults array, which happens when the request is interrupted,
                // or any refused permission leaves the flag unset, so the denial branch runs and
                // the activity closes.
                if (grantResults.length >0 ) {
                    // Each recognised permission that was granted sets the flag. Permissions not
                    // listed here, such as RECEIVE_SMS, do not set it in this loop, but the loop
                    // below still checks their results.
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.GET_ACCOUNTS)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "accounts granted");
                                isPermisionSuccess = true;
                            }
                        }else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "storage granted");
                                isPermisionSuccess = true;
                            }
                        }else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "call granted");
                                isPermisionSuccess = true;
                            }
                        }else if (permissions[i].equals(Manifest.permission.SEND_SMS)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "sms granted");
                                isPermisionSuccess = true;
                            }
                        }else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "location granted");
                                isPermisionSuccess = true;
                            }
                        }else if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "location granted");
                                isPermisionSuccess = true;
                            }
                        }else if (permissions[i].equals(Manifest.permission.ACCESS_NETWORK_STATE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "location granted");
                                isPermisionSuccess = true;
                            }
                        }
                    } //end of for
                    // Access counts as provided only when every requested permission was granted.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isPermisionSuccess = false;
                        }
                    }
                }
                // Example: a request for SEND_SMS and RECEIVE_SMS answered granted, denied sets
                // the flag in the first loop and clears it in the second. The user then sees the
                // denial toast and the activity finishes.
                if (isPermisionSuccess) {
                    Log.i(TAG, "All access are provided. Continue processing");
                    // Persisted so the next onCreate skips the permission check and loads the
                    // screen at once.
                    accountPreferences.edit().putBoolean(BelvotoConstants.permissionStatus,true).apply();
                    processFurther();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.permissions_denied_closing_app, Toast.LENGTH_LONG).show();
                    finish();
                }
            } //end of case REQUEST_ID_MULTIPLE_PERMISSIONS:
        } //end of switch
        Log.i(TAG,"onRequestPermissionsResult:End");
    } //end of onRequestPermissionsResult()

    /**
     * Returns true only when no permission needs requesting. Otherwise it sends one combined
     * request and returns false, leaving processFurther to onRequestPermissionsResult. The arrays
     * that callback receives follow the order in which the permissions are added here.
     */
    private  boolean checkAndRequestPermissions() {
        Log.i(TAG,"checkAndRequestPermissions:Start" );
        int smsPermission      = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SEND_SMS);
        int accountsPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS);
        int storagePermission  = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int callPermission     = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
        int smsPermission1     = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SEND_SMS);
        int locationPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int networkStatePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if ( coarseLocationPermission!= PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }if ( networkStatePermission!= PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if ( locationPermission!= PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }if (accountsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
        }if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }if (smsPermission != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }if (smsPermission1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }if (callPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()){
            // The array is sized to match the list, so toArray fills it in place.
            ActivityCompat.requestPermissions(this,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        Log.i(TAG,"checkAndRequestPermissions:Start" );
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preferences_menu, menu);
        return true;
    }

    @SuppressWarnings("static-access")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG,"onOptionsItemSelected: Start");
        // A non-blank stored value means the login item passed validation earlier. The empty
        // default counts as not logged in.
        String loginClickedAlready=accountPreferences.getString("isLoginClickedAlready","");
        Log.i(TAG,"loginClickedAlready: "+loginClickedAlready);
        boolean loginClicked=false;
        Log.i(TAG,"loginClicked:boolean value: "+loginClicked);
        loginClicked=(!loginClickedAlready.trim().equals(""));
        Log.i(TAG,"loginClicked:boolean value:after reading from accountPreferences: "+loginClicked);
        Intent intent;
        intent = new Intent(getApplicationContext(), MainActivity.class);
        switch (item.getItemId()) {
            case R.id.main_menu:
                Log.i(TAG,"main_menu");
                Log.i(TAG,"calling MainActivityOld");
                // Without a prior successful login, the main-menu item only shows a toast and
                // stays on this screen.
                if(loginClicked){
                    startActivity(intent);
                } else {
                    Toast.makeText(PreferencesActivity.this, R.string.login_and_try, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.firebase_login:
                Log.i(TAG,"firebase_login is clicked");
                boolean verificationSuccess=validateFields();
                if (verificationSuccess) {
                    Log.i(TAG,"Calling MainActivity");
                    // prefManagerPref points at the same default preferences that the check above
                    // reads, so the next main-menu tap opens MainActivity.
                    prefManagerPref.edit().putString("isLoginClickedAlready", "isLoginClickedAlready").apply();
                    Log.i(TAG,"loginClicked: "+loginClicked);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                break;
            } // end of switch
        Log.i(TAG,"onOptionsItemSelected: Start");
        // Returns true for every item, including unhandled ones, so each selection is treated as
        // consumed.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        accountPreferences.registerOnSharedPreferenceChangeListener(this);
        // setShouldDisableView only controls how a disabled field is drawn. processFurther does
        // the actual disabling with setEnabled.
        if((mobileRegistrationStatus!= null) && (mobileRegistrationStatus.trim().equals(BelvotoConstants.otpStatusRegistered))){
            mobileRegistrationStatusView.setShouldDisableView(true);
            otpTextView.setShouldDisableView(true);
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause:start");
        super.onPause();
        if (loginDialog != null){
            loginDialog.dismiss();
        }

        // While paused, changes made elsewhere are not mirrored into summaries, and onResume does
        // not re-read them after registering again.
        accountPreferences.unregisterOnSharedPreferenceChangeListener(this);
        if((mobileRegistrationStatus!= null) && (mobileRegistrationStatus.trim().equals(BelvotoConstants.otpStatusRegistered))){
            mobileRegistrationStatusView.setShouldDisableView(true);
            otpTextView.setShouldDisableView(true);
        }
        Log.i(TAG, "onPause:end");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.i(TAG,"onSharedPreferenceChanged: Start");
        // A key with no matching preference on the screen gives null. updatePreferences ignores
        // null, because it matches neither instanceof check.
        Preference connectionPref = findPreference(key);
        if (!(connectionPref instanceof PreferenceCategory)) {
            updatePreferences(findPreference(key));
        }
        Log.i(TAG,"onSharedPreferenceChanged: End");
    }

    /**
     * Recurses through categories so nested entries get their summaries too. Each leaf goes to
     * updatePreferences, which also writes its value back to the preferences.
     */
    private void initSummary(Preference p) {
        Log.i(TAG, "initSummary: Start");
        if (p instanceof PreferenceCategory) {
            Log.i(TAG, "Inside PreferenceCategory");
            PreferenceCategory pCat = (PreferenceCategory) p;
            for (int i = 0; i < pCat.getPreferenceCount(); i++) {
                initSummary(pCat.getPreference(i));
            }
        }else {
            updatePreferences(p);
        }
        Log.i(TAG, "initSummary: End");
    }

    private void updatePreferences(Preference pref) {
        Log.i(TAG,"updatePreferences: Start");
        String keyName,keyValue,title;
        keyName=title="";
        // Stays null when the preference has no text or value. The summary is then cleared, and
        // putString with null removes the key.
        keyValue=null;
        Log.i(TAG,"Updating defaultSharedPreferences");
        SharedPreferences.Editor accountPreferencesEditor = accountPreferences.edit();
        if (pref instanceof EditTextPreference){
            Log.i(TAG,"Iterating EditTextPreference");
            EditTextPreference editTextPref = (EditTextPreference) pref;
            title=editTextPref.getTitle().toString();
            Log.i(TAG,"keyTitle: "+title);

            // Matched by title text rather than by key. Once the status is registered, the field
            // is reset to the registered value and drawn as disabled.
            if(title.equals(BelvotoConstants.mobileVerificationStatusTag)){
                Log.i(TAG,"mobileRegistrationStatus is being set");
                if((mobileRegistrationStatus!= null) && (mobileRegistrationStatus.trim().equals(BelvotoConstants.otpStatusRegistered))) {
                    Log.i(TAG, "mobileRegistrationStatus is already verified, so disabling the view");
                    editTextPref.setText(BelvotoConstants.otpStatusRegistered);
                    editTextPref.setShouldDisableView(true);
                }
            }
            keyName = editTextPref.getKey();
            Log.i(TAG,"keyName: "+keyName);
            if (editTextPref.getText()!= null){
                keyValue = editTextPref.getText().trim();
                Log.i(TAG,"keyValue: "+keyValue);
            }
            // The summary shows the trimmed value; for example, " abc " is displayed and stored
            // again as "abc".
            pref.setSummary(keyValue);
            accountPreferencesEditor.putString(keyName,keyValue);
            accountPreferencesEditor.apply();
        } //end of instanceof EditTextPreference

        // This is not an else branch, but neither preference type extends the other, so at most
        // one of the two blocks runs.
        if (pref instanceof ListPreference){
            Log.i(TAG,"Iterating ListPreference");
            ListPreference listPref = (ListPreference) pref;
            title=listPref.getTitle().toString();
            Log.i(TAG,"keyTitle: "+title);
            keyName = listPref.getKey();
            Log.i(TAG,"keyName: "+keyName);
            if (listPref.getValue()!= null){
                keyValue = listPref.getValue().trim();
                Log.i(TAG,"keyValue: "+keyValue);
            }
            pref.setSummary(keyValue);
            accountPreferencesEditor.putString(keyName, keyValue);
            accountPreferencesEditor.apply();
        }

        Log.i(TAG,"updatePreferences: End");
    }

    /**
     * Checks the three keys in order and stops at the first failure, each with its own toast. It
     * then requires both mobile numbers to parse to the same long. Values come from
     * accountPreferences, so they are the trimmed values updatePreferences last stored.
     */
    private boolean validateFields(){
        Log.i(TAG,"validateFields:Start");
        String keyName,keyValue;
        boolean fieldValueCorrect=false;
        keyName=keyValue="";
        keyName="mobile_number";
        keyValue=accountPreferences.getString(keyName,"");
        fieldValueCorrect=validationUtil.isFieldValueCorrect(keyName,keyValue);
        if(!fieldValueCorrect) {
            Toast.makeText(this, R.string.enter_mobile_number, Toast.LENGTH_SHORT).show();
            return fieldValueCorrect;
        }

        keyName="primary_email";
        keyValue=accountPreferences.getString(keyName,"");
        fieldValueCorrect=validationUtil.isFieldValueCorrect(keyName,keyValue);
        if(!fieldValueCorrect) {
            Toast.makeText(this, R.string.select_email, Toast.LENGTH_SHORT).show();
            return fieldValueCorrect;
        }

        keyName="reenter_mobile_number";
        keyValue=accountPreferences.getString(keyName,"");
        fieldValueCorrect=validationUtil.isFieldValueCorrect(keyName,keyValue);
        if(!fieldValueCorrect) {
            Toast.makeText(this, R.string.enter_mobile_number, Toast.LENGTH_SHORT).show();
            return fieldValueCorrect;
        }
        // Always true at this point, because each failed check above has already returned.
        if(fieldValueCorrect){
            try {
                // Compared as numbers, so "0123" and "123" count as equal. Non-digit text, or a
                // number outside the long range, throws NumberFormatException and fails.
                long mobileNumber = Long.parseLong(accountPreferences.getString("mobile_number",""));
                Log.i(TAG,"mobileNumber: "+mobileNumber);
                long reEntryMobileNumber = Long.parseLong(accountPreferences.getString("reenter_mobile_number",""));
                Log.i(TAG,"reEntryMobileNumber: "+reEntryMobileNumber);
                if(mobileNumber == reEntryMobileNumber){
                    Log.i(TAG,"Inside equal check:In if loop");
                    fieldValueCorrect = true;
                } else {
                    Log.i(TAG,"Inside equal check:In else loop");
                    fieldValueCorrect = false;
                    Toast.makeText(PreferencesActivity.this, R.string.verify_mobile_number, Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException nfe) {
                Log.i(TAG,"Inside NumberFormatException");
                fieldValueCorrect=false;
                Toast.makeText(PreferencesActivity.this, R.string.verify_mobile_number, Toast.LENGTH_SHORT).show();
            }catch (Exception e) {
                Log.w(TAG,"Exception: "+e.toString());
            }
        }
        Log.i(TAG,"validateFields:End");
        return fieldValueCorrect;
    }

    /**
     * Must run before prefManagerPref or any view field is used. It is reached from onCreate, or
     * from onRequestPermissionsResult after a full grant.
     */
    private void processFurther(){
        addPreferencesFromResource(R.layout.preferences);
        action=getIntent().getStringExtra(BelvotoConstants.ACTION);
        Log.i(TAG,"action: "+action);

        pageInstructionsPref = getSharedPreferences(BelvotoConstants.pageInstructionsPref, MODE_PRIVATE);
        prefManagerPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mobileNumber=prefManagerPref.getString("mobile_number","");
        Log.i(TAG,"mobileNumber: "+mobileNumber);
        prefManagerPref.getString(BelvotoConstants.appVersionName,appVersionName);
        Log.i(TAG,"appVersionName: "+appVersionName);
        email=prefManagerPref.getString("primary_email","");
        Log.i(TAG,"usersEmail: "+email);
        mobileRegistrationStatus = prefManagerPref.getString(BelvotoConstants.mobileRegistrationStatusOfClient,"");
        Log.i(TAG,"mobileRegistrationStatus from defaultSharedPreferences: "+mobileRegistrationStatus);
        // Reads the version name AppInit stores at process start, or an empty string if none was
        // stored.
        appVersionName=prefManagerPref.getString(BelvotoConstants.appVersionName,"");
        Log.d(TAG,"appVersionName: "+appVersionName);

        // Runs before the email choices are filled, so the email summary comes from the saved
        // value rather than from the list.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            initSummary(getPreferenceScreen().getPreference(i));
        }
        ListPreference listPreference = (ListPreference) getPreferenceScreen().findPreference("primary_email");
        Pattern patternForEmail = Patterns.EMAIL_ADDRESS;
        // Only account names that match the email pattern are offered. If no account matches, the
        // choice list is left empty.
        Account[] deviceRegisteredAccounts = AccountManager.get(getApplicationContext()).getAccounts();
        for (Account account : deviceRegisteredAccounts) {
            if (patternForEmail.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                Log.i(TAG,"possibleEmail: "+possibleEmail);
                if(!emailList.contains(possibleEmail)) {
                    emailList.add(possibleEmail);
                }
            }
        }
        // Copied into an array because setEntries and setEntryValues take arrays. The displayed
        // labels and the stored values are the same strings.
        emailAsStringArray = new String[emailList.size()];
        int i = 0;
        for (String s : emailList) {
            Log.i(TAG,"Adding usersEmail to emailAsStringArray: "+s);
            emailAsStringArray[i++] = s;
        }
        listPreference.setEntries(emailAsStringArray);
        listPreference.setEntryValues(emailAsStringArray);
        Log.i(TAG,"onCreate: End");

        // The status view is looked up by this constant used as a key, while updatePreferences
        // compares the same constant with a preference title.
        otpTextView=(EditTextPreference)getPreferenceScreen().findPreference(BelvotoConstants.otpTopElement);
        mobileNumberView=(EditTextPreference)getPreferenceScreen().findPreference("mobile_number");
        mobileRegistrationStatusView=(EditTextPreference)getPreferenceScreen().findPreference(BelvotoConstants.mobileVerificationStatusTag);
        // Once registered, the status, code and mobile number fields are disabled so they can't be
        // edited. onResume and onPause only adjust how these disabled fields are drawn.
        if((mobileRegistrationStatus!= null) && (mobileRegistrationStatus.trim().equals(BelvotoConstants.otpStatusRegistered))){
            mobileRegistrationStatusView.setEnabled(false);
            otpTextView.setEnabled(false);
            mobileNumberView.setEnabled(false);
        }
        latitudeView=(EditTextPreference)getPreferenceScreen().findPreference(BelvotoConstants.latitude);
        longitudeView=(EditTextPreference)getPreferenceScreen().findPreference(BelvotoConstants.longitude);
    }
}
