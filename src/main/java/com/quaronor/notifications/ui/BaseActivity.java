package com.quaronor.notifications.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.player.VisibilityListener;
import com.quaronor.Services.MyFirebaseMessagingService;
import com.quaronor.Ui.Activities.BookMarkActivity;
import com.quaronor.Ui.Activities.SearchActivity;
import com.quaronor.Ui.Activities.SettingActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.LocaleHelper;
import com.quaronor.Utils.NoOpLogger;
import com.quaronor.Utils.AppUtils;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.AdResponse;
import com.quaronor.model.Category;
import com.quaronor.notifications.customviews.BadgeView;
import com.quaronor.preferences.AppPreferences;
import com.quaronor.watchhisory.ui.WatchHistoryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shared base for screens. It handles navigation between the menu screens, the connectivity and
 * message receivers, toasts and focus animations. Subclasses are told about unread-count changes.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static String currentTitle;
    private static ArrayList<AdResponse.AdData> notifications;
    public BadgeView notificationView;
    public static int launchCount;
    private static final String TAG = BaseActivity.class.getName();
    VisibilityListener connectivityListener;
    private BroadcastReceiver connectivityReceiver;
    Toast toast;
    BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(MyFirebaseMessagingService.MESSAGE_RECEIVED)) {
                try {
                // Each message raises the stored count before the permission check. The count
                // therefore keeps growing while notifications are off, and the subclass only hears
                // of it when they are allowed.
                int pos = ApplicationController.getInstance().getPlaybackPosition();
                ApplicationController.getInstance().setPlaybackPosition(++pos);
                if (AppPreferences.isNotificationAllowed(getApplicationContext())) {
                    Log.d(TAG, "onReceive" + ApplicationController.getInstance().getPlaybackPosition());
                    onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());

                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "onReceive internet disconnected");
            }

        }
    };

    public static void setNotifications(ArrayList<AdResponse.AdData> notifications) {
        BaseActivity.notifications = notifications;

    }

    public static ArrayList<AdResponse.AdData> getNotifications() {
        return notifications;
    }


    public static void setCurrentTitle(String currentTitle) {

        BaseActivity.currentTitle = currentTitle;
    }

    public static String getCurrentTitle() {
        return currentTitle;
    }


    /**
     * Receives the running count after it has been stored. Called only while notifications are
     * allowed.
     */
    public abstract void onUnreadCountChanged(int n);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // launchCount mirrors the stored value each time a screen is created.
        launchCount = ApplicationController.getInstance().getPlaybackDuration();

    }



    /**
     * Runs only from onResume in the two package variants. Having no account clears app data after
     * 3 s; a different account clears it after 2 s. The delay leaves the short toast on screen
     * first.
     */
    private void checkUserAccount() {
        String storedAccountName = AppPreferences.getStoredString();
        String emailId = AppUtils.getInstance().getGoogleAccountName(this);
        if (emailId == null) {
            Toast.makeText(this, "No user account found. Please add your google account and relaunch the app.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.getInstance().clearAppData(BaseActivity.this);
                }
            }, 3000);
        }
        // An empty stored name means no account was stored yet, so no change is reported.
        if (emailId != null && !storedAccountName.equalsIgnoreCase("") && !emailId.equalsIgnoreCase(storedAccountName)) {
            Toast.makeText(this, "New user detected. Please relaunch the app.", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.getInstance().clearAppData(BaseActivity.this);

                }
            }, 2000);

        }
    }

    /**
     * Shared pattern: when the stored value is 0, the screen starts normally and the value becomes
     * 1. Later calls use request code 2, so this screen finishes when that one returns.
     */
    public void navigateToSettings() {

        // 4 -- settings screen
        AppConstants.searchPage = 4;
        ApplicationController.getInstance().setSearchResultsShown(false);
        ApplicationController.getInstance().setSearchActive(false);
        Intent intent = new Intent(this, SettingActivity.class);
        launchCount = ApplicationController.getInstance().getPlaybackDuration();
        if (launchCount == 0) {
            startActivity(intent);
            Log.d("navigateSettingsScreen", "" + launchCount);
            launchCount += 1;
            ApplicationController.getInstance().setPlaybackDuration(launchCount);
        } else {
            startActivityForResult(intent, 2);
        }
    }

    // Rotates the items until the original first item sits at position pos.
    public LinkedList<Category.Subcategory> rotateMenuItems(ArrayList<Category.Subcategory> menuItems, int index, int pos, ArrayList<Category> categoryList) {
        LinkedList<Category.Subcategory> temp = new LinkedList<>();
        for (Category.Subcategory item : menuItems) {
            Log.d("BaseActivity", "Menu Items Original List -" + item.getTitle());
            temp.add(item);
        }


        String activeScreen = temp.get(0).getTitle();
        // pos is clamped to 4 and to the last index, so 6 items with pos 7 give 4.
        if (pos > 4) {
            pos = 4;
        }
        if (temp.size() <= pos) {
            pos = temp.size() - 1;
        }

        while (!temp.get(pos).getTitle().equalsIgnoreCase(activeScreen)) {
            Category.Subcategory item = temp.get(index - 1);
            temp.removeLast();
            temp.addFirst(item);

        }

        return temp;
    }

    public void navigateToNotification() {
        // 0 -- notification screen
        AppConstants.searchPage = 0;
        ApplicationController.getInstance().setSearchResultsShown(false);
        ApplicationController.getInstance().setSearchActive(false);
        // Any tracked instance is finished first so the new one does not stack on an old one.
        NotificationActivity activity = ApplicationController.getInstance().getNotificationActivity();
        if (activity != null) {
            activity.finish();
        }
        Intent intent = new Intent(this, NotificationActivity.class);
        launchCount = ApplicationController.getInstance().getPlaybackDuration();
        if (launchCount == 0) {
            startActivity(intent);
            Log.d("navigateToNotification", "" + launchCount);
            launchCount += 1;
            ApplicationController.getInstance().setPlaybackDuration(launchCount);
        } else {
            startActivityForResult(intent, 2);
        }


    }

    public void navigateToHistory() {
        //  2 -- history screen
        AppConstants.searchPage = 2;
        ApplicationController.getInstance().setSearchResultsShown(false);
        ApplicationController.getInstance().setSearchActive(false);
        WatchHistoryActivity activity = ApplicationController.getInstance().getWatchHistoryActivity();
        if (activity != null) {
            activity.finish();
        }
        Intent intent = new Intent(this, WatchHistoryActivity.class);
        launchCount = ApplicationController.getInstance().getPlaybackDuration();
        if (launchCount == 0) {
            startActivity(intent);
            Log.d("navigateHistoryScreen", "" + launchCount);
            launchCount += 1;
            ApplicationController.getInstance().setPlaybackDuration(launchCount);
        } else {
            startActivityForResult(intent, 2);
        }
    }

    public void navigateToBookMark() {
        //  3 -- bookmark screen

        AppConstants.searchPage = 3;
        ApplicationController.getInstance().setSearchResultsShown(false);
        ApplicationController.getInstance().setSearchActive(false);
        BookMarkActivity activity = ApplicationController.getInstance().getBookMarkActivity();
        if (activity != null) {
            activity.finish();
        }
        Intent intent1 = new Intent(this, BookMarkActivity.class);
        launchCount = ApplicationController.getInstance().getPlaybackDuration();

        if (launchCount == 0) {
            startActivity(intent1);
            Log.d("navigateBookMarkScreen", "" + launchCount);
            launchCount += 1;
            ApplicationController.getInstance().setPlaybackDuration(launchCount);
        } else {
            startActivityForResult(intent1, 2);
        }

    }

    public void navigateToSearch() {
//  1 -- search screen
        AppConstants.searchPage = 1;

        ApplicationController.getInstance().setSearchResultsShown(false);
        ApplicationController.getInstance().setSearchActive(false);
        SearchActivity activity = ApplicationController.getInstance().getSearchActivity();
        if (activity != null) {
            activity.finish();
            // Only search also clears the tracked reference after finishing it.
            ApplicationController.getInstance().setSearchActivity(null);
        }
        Intent intent1 = new Intent(this, SearchActivity.class);
        launchCount = ApplicationController.getInstance().getPlaybackDuration();
        if (launchCount == 0) {
            startActivity(intent1);
            Log.d("navigateSearchActivity", "" + launchCount);
            launchCount += 1;

            ApplicationController.getInstance().setPlaybackDuration(launchCount);

        } else {
            startActivityForResult(intent1, 2);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is built on each start from the current listener, so
        // setConnectivityListener only takes effect from the next onStart.
        connectivityReceiver = new ConnectivityReceiver(connectivityListener);
        onNoData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MyFirebaseMessagingService.MESSAGE_RECEIVED);
        // Paired with the unregister in onStop; both use the application context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver, intentFilter);

    }

    private void onNoData() {
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterConnectivityReceiver() {
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // A screen started for result closes this one when it returns.
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 2 is used by every navigate method, so any of those screens returning
        // closes this one.
        if (i == 2) {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Both package names come from string resources, so other builds skip the account check.
        if (getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
            checkUserAccount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a pending toast from showing over the next screen.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before super so resources load in the chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterConnectivityReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);

    }

    /**
     * With no earlier toast, getView throws and is caught. The finally block then builds and shows
     * a new toast for any non-null message.
     */
    public void showToast(String message, int duration) {
        try {
            toast.getView().isShown();
            toast.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (message != null) {
                toast = Toast.makeText(getApplicationContext(), message, duration);
                toast.show();
            }
        }
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }


    public void setConnectivityListener(VisibilityListener connectivityListener) {
        this.connectivityListener = connectivityListener;
    }

    public void scaleInAnimation(View itemView) {
        // Grows the view to 106% width and 120% height with the default duration.
        ObjectAnimator scaleDownX = ObjectAnimator.ofPropertyValuesHolder(
                itemView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.06f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.2f));

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX);

        scaleDown.start();
    }

    public void scaleOutAnimation(View itemView) {
        // Animates both scales to 1, undoing scaleInAnimation.
        ObjectAnimator scaleDownX = ObjectAnimator.ofPropertyValuesHolder(
                itemView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1));

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX);

        scaleDown.start();
    }

    /**
     * The cache directory itself is removed as well. Failures are only logged.
     */
    public void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            NoOpLogger.log(TAG + "Cache", "deleteCache Directory -->> " + dir);
            deleteRecursive(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete that stops at the first failure. Returns false for null, or for a path
     * that is neither a file nor a directory.
     */
    public boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {

            String[] children = fileOrDirectory.list();

            for (int i = 0; i < children.length; i++) {
                NoOpLogger.log(TAG + "Cache", "deleteDir Children -->> " + children[i]);
                if (!deleteRecursive(new File(fileOrDirectory, children[i])))
                    return false;

            }

            // File.delete fails on a non-empty directory, so the children go first.
            return fileOrDirectory.delete();


        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {

            return fileOrDirectory.delete();

        }

        return false;

    }
}
