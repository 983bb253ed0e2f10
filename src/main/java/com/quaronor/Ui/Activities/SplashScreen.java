/*
 * Runs the launch splash. It loads remote ad and cache settings into BaseActivity statics and
 * chooses a layout from the package name, then schedules the move onward after splashDelay. Most
 * packages restart into the launcher. The two paid variants first need the contacts permission and
 * a Google account matching the stored one. They then send a Volley subscription request, and
 * onResponse copies the license fields into ApplicationController and starts billing. Every
 * pending move is posted on handler, so onPause cancels it and onResume posts it again unless the
 * AppConstants analytics or debug flag is set.
 */
package com.quaronor.Ui.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.InAppBilling.model.LicenseResponse;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.NetworkUtils;
import com.quaronor.Utils.NoOpLogger;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.dialog.ExitAppFragment;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.AdResponse;
import com.quaronor.network.VolleyManager;
import com.quaronor.notifications.ui.BaseActivity;
import com.quaronor.preferences.AppPreferences;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SplashScreen extends Activity implements JsonResponseListener {

    final int stage = 1;
    @BindView(R.id.splash_frame_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.imgLogo)
    ImageView mImageView;
    private static final String TAG = SplashScreen.class.getName();
    /**
     * All delayed navigation from moveToLauncher and onResume goes through this one handler, so
     * removeCallbacksAndMessages(null) cancels every pending move at once.
     */
    private Handler handler;
    private long lastPauseTime;
    private String contactsPermission = Manifest.permission.READ_CONTACTS;
    /**
     * Delay in milliseconds before navigating, so the splash stays up for two seconds after each
     * scheduling.
     */
    private static int splashDelay = 2000;
    private Gson gson;
    /**
     * Set in onUserLeaveHint when the user leaves with Home.
     */
    private boolean homePressed = false;

    private FirebaseRemoteConfig remoteConfig;
    private String adConfig;

    static String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Remote config runs before setupLayout, which may schedule navigation right away, so the
        // BaseActivity notifications are set first whenever a config value is already active.
        ApplicationController.getInstance().setFirstRun(false);
        initRemoteConfig();
        setupLayout();

    }

    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // With a minimum fetch interval of 3600 seconds, fetchAndActivate uses cached values
        // instead of the network if it was called less than an hour earlier.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // The fetch finishes asynchronously. The listener registered with this activity only logs
        // the outcome and is removed when the activity stops.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(TAG, "Config params updated: " + updated);
                        } else if (task != null) {
                            Log.d(TAG, "Config params failed params updated: " + task.toString());
                        }
                    }
                });

        // This read happens before the fetch above completes, so it returns the values active from
        // an earlier activation or the defaults, and a newly fetched value is seen on a later
        // launch.
        adConfig = remoteConfig.getValue("ad_config").asString();

        Log.d(TAG , " firebaseAdConfig " + adConfig);

        // Stays empty if reading the key throws, and that empty value is still passed to
        // setCurrentTitle below whenever ad parsing succeeds.
        String cacheClearRequest = "";
        try {
            cacheClearRequest = remoteConfig.getValue("cache_clear_request").asString();
            NoOpLogger.log(TAG+"Cache", "getFirebaseRemoteConfig: cache_clear_request -->> " + cacheClearRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An unset key reads as an empty string, which skips parsing. Malformed JSON or a null
        // parse result throws inside the try and is only logged, leaving BaseActivity untouched.
        if (!adConfig.isEmpty()) {
            try {
                Gson gson = new Gson();

                AdResponse adResponse = gson.fromJson(adConfig, AdResponse.class);

                BaseActivity.setNotifications(adResponse.getAdData());
                BaseActivity.setCurrentTitle(cacheClearRequest);
            } catch (Exception e) {
                Log.d(TAG,"Got an exception while getching the firebase remote config: " + e);
            }

        }

    }

    /**
     * Sets layout for SplashScreen.
     */
    private void setupLayout() {

        // Package names are compared ignoring case. The two paid variants go through the contacts
        // permission and account check. The other packages only pick a layout and set the display
        // title in AppConstants.EMPTY_STRING.
        if (getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))) {
            setContentView(R.layout.activity_splash_at);
            AppConstants.EMPTY_STRING = "Aaj Tak";
        } else if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            setContentView(R.layout.activity_splash);
        } else if (getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version))) {
            setContentView(R.layout.activity_splash);
            /**
             * If permission is not allowed,launch permission
             */
            if (!hasPermission(contactsPermission)) {
                requestPermission(contactsPermission);
            } else {
                checkAccount();
            }
        } else if (getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
            AppConstants.EMPTY_STRING = "Aaj Tak";
            setContentView(R.layout.activity_splash_at);
            /**
             * If permission is not allowed,launch permission
             */
            if (!hasPermission(contactsPermission)) {
                requestPermission(contactsPermission);
            } else {
                checkAccount();
            }
        } else {
            setContentView(R.layout.activity_splash);
            AppConstants.EMPTY_STRING = "India Today";
        }

        // Binding must follow setContentView, since SplashScreen_ViewBinding finds both fields in
        // the inflated layout and throws if either is missing.
        ButterKnife.bind(this);
        ApplicationController.getInstance().setPlaybackPosition(0);
        // Offline, the logo is hidden, ExitAppFragment fills the container and the no-internet
        // dialog opens. Navigation is still scheduled below for non-paid packages.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            mImageView.setVisibility(View.VISIBLE);
            mFragmentContainer.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
            getFragmentManager().beginTransaction().replace(mFragmentContainer.getId(), new ExitAppFragment()).commit();
            AppConstants.isPlaying = true;
            ErrorDialogManager.getInstance((Context) this).showNoInternetDialog();
        }

        // Only non-paid packages schedule navigation here. The paid ones reach moveToLauncher only
        // through checkAccount after permission and account checks.
        if (!(getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))) {
            Log.d(TAG, "moveToLauncherActivity----3");
            moveToLauncher();
        }
    }

    /**
     * This method will check account info with saved account info
     */
    private void checkAccount() {
        // The stored account name is compared ignoring case. An empty stored value means no
        // account has been recorded yet, so the current one is saved and the app proceeds.
        String userAccountPref = AppPreferences.getStoredString();
        String userAccount = AppUtils.getInstance().getGoogleAccountName(this);
        // With no Google account, app data is cleared after 3 seconds, and isDebugMode keeps
        // onResume from posting navigation in the meantime.
        if (userAccount == null) {
            Toast.makeText(SplashScreen.this, "No user account found. Please add your google account and relaunch the app.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.getInstance().clearAppData(SplashScreen.this);
                }
            }, 3000);
            AppConstants.isDebugMode = true;
        } else if (!userAccountPref.equalsIgnoreCase("")) {
            if (userAccount.equalsIgnoreCase(userAccountPref)) {
                AppPreferences.setStoredString(userAccount);
                Log.d(TAG, "moveToLauncherActivity----2");
                moveToLauncher();
            } else {
                Toast.makeText(SplashScreen.this, "New user detected. Please relaunch the app.", Toast.LENGTH_SHORT).show();
                AppConstants.isDebugMode = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.getInstance().clearAppData(SplashScreen.this);
                    }
                }, 2000);
            }
        } else {
            AppPreferences.setStoredString(userAccount);

            Log.d(TAG, "moveToLauncherActivity----1");
            moveToLauncher();
        }

    }

    /**
     * move to launcher activity after 2 second.
     */
    public void moveToLauncher() {
        // Runs once after splashDelay on handler, so onPause can cancel it. The network check
        // happens when the delay ends, not when it is scheduled.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                /**
                 * Check Internet connection
                 */
                boolean isInternetAvailable = NetworkUtils.isNetworkAvailable(getApplicationContext());


                //If package is paid version don't call the Launcher activity
                if (getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                    // Paid variants request their subscription with the tag "subscription", using
                    // the URL for their own package. This activity is the listener, so the reply
                    // arrives in onResponse.
                    if (isInternetAvailable) {
                        if (getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version))) {
                            VolleyManager.makeJsonRequest(SplashScreen.this, SplashScreen.this, AppConstants.SUBSCRIPTION_URL, "subscription");
                        } else {
                            VolleyManager.makeJsonRequest(SplashScreen.this, SplashScreen.this, AppConstants.SUBSCRIPTION_URL_ATPLUS, "subscription");
                        }
                    } else {
                        AppConstants.isPlaying = true;
                        ErrorDialogManager.getInstance((Context) SplashScreen.this).showNoInternetDialog();
                    }
                } else {
                    // Every other package goes straight to the launcher through restartToLauncher.
                    AppUtils.getInstance().restartToLauncher(SplashScreen.this);
                }
            }
        }, splashDelay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio focus is taken on each resume and given up in onPause and onStop.
        LauncherActivity.requestAudioFocus2(this);
        long pauseDuration = System.currentTimeMillis() - lastPauseTime;
        // Navigation is posted again on every resume, after the first one from onCreate or a
        // return from background, unless analytics or debug mode is flagged. The runnable takes
        // the same branches as moveToLauncher.
        if (!AppConstants.isAnalyticsEnabled && !AppConstants.isDebugMode) {
            // Drop navigation already posted from onCreate so only one callback stays pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /*
                     * Check Internet connection
                     */
                    boolean isInternetAvailable = NetworkUtils.isNetworkAvailable(getApplicationContext());


                    //If package is paid version don't call the Launcher activity
                    if (getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                        if (isInternetAvailable) {
                            if (getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version))) {
                                VolleyManager.makeJsonRequest(SplashScreen.this, SplashScreen.this, AppConstants.SUBSCRIPTION_URL, "subscription");
                            } else {
                                VolleyManager.makeJsonRequest(SplashScreen.this, SplashScreen.this, AppConstants.SUBSCRIPTION_URL_ATPLUS, "subscription");
                            }
                        } else {
                            AppConstants.isPlaying = true;
                            ErrorDialogManager.getInstance((Context) SplashScreen.this).showNoInternetDialog();
                        }
                    } else {
                        Log.d(TAG, "moveToLauncherActivity----onResume");
                        AppUtils.getInstance().restartToLauncher(SplashScreen.this);
                    }
                }
            }, splashDelay);
        }

        // isAnalyticsEnabled is reset here, so a set flag skips the repost for only one resume,
        // while isDebugMode stays set.
        AppConstants.isAnalyticsEnabled = false;
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResponse(JSONObject response, String tag) {

        // Only the "subscription" tag is handled. Responses with other tags are ignored.
        switch (tag) {
            case "subscription":
                initGson();
               // The response is parsed as one LicenseResponse and wrapped in a one-item list. If
               // response is null, String.valueOf gives "null", Gson returns null, and the get(0)
               // check below returns early.
               List<LicenseResponse> licenseResponseList = Arrays.asList(gson.fromJson(String.valueOf(response), LicenseResponse.class));
                if (licenseResponseList == null)
                    {
                        return;
                    }
                if (licenseResponseList.get(0) == null)
                    {
                        return;
                    }

                // The subscription id, license key and pack title are stored in the controller's
                // email, phone and name fields.
                ApplicationController.getInstance().setUserEmail(licenseResponseList.get(0).getData().getSubscriptionId());
                ApplicationController.getInstance().setUserPhone(licenseResponseList.get(0).getData().getLicenseKey());
                ApplicationController.getInstance().setUserName(licenseResponseList.get(0).getData().getPackDescription().getTitle());
                // Token and avatar are entries 0 and 1 of the pack description, so that list needs
                // at least two entries.
                ApplicationController.getInstance().setUserToken(licenseResponseList.get(0).getData().getPackDescription().getDescription().get(0));
                ApplicationController.getInstance().setUserAvatar(licenseResponseList.get(0).getData().getPackDescription().getDescription().get(1));

                // Billing starts only after all five user fields are set from the license.
                AppUtils.getInstance().initBilling(SplashScreen.this);
                break;
        }
    }
    /**
     * A new Gson is built for each response. It parses dates with unpadded month and day, a
     * two-digit year and a 12-hour clock followed by an AM/PM marker.
     */
    void initGson() {

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // No key, including Back, is passed to Activity's default handling, so key presses here do
        // not close or change the splash.
        return false;
    }

    /**
     * called when the user touches the home button
     */
    @Override
    protected void onUserLeaveHint() {
        // Called just before onPause when the user leaves with Home.
        super.onUserLeaveHint();
        homePressed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LauncherActivity.abandonAudioFocus2(this);

        // Cancels any pending navigation so it cannot run while the splash is in the background.
        // onResume posts a new one when the activity returns.
        handler.removeCallbacksAndMessages(null);

        Log.d(TAG, "onHomePress-"+"onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LauncherActivity.abandonAudioFocus2(this);
        Log.d(TAG, "onHomePress-"+"onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onHomePress-"+"onDestroy");
    }

    /**
     * For checking permission.
     */
    private boolean hasPermission(String permission) {
        // Before API 23, permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * This method will launch permission.
     */
    private void requestPermission(String permission) {
        // The rationale toast appears only when the system reports that the user has declined this
        // permission before. Request code 1 must match the check in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Toast.makeText(this, "Get account permission allows us to get your primary email", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    /**
     * On permission granted checking for account info
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            // grantResults can be empty when the request is interrupted, which counts as a denial
            // and finishes the activity.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Fetches the account name once before checkAccount reads it again and compares it
                // with the stored value.
                AppUtils.getInstance().getGoogleAccountName(this);
                checkAccount();
            } else {
                //User Has denied permission,just exit application
                finish();
            }
        }
    }
}
