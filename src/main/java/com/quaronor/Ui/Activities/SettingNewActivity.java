/*
 * Hosts a settings screen with a vertical menu list beside a container where the chosen section
 * fragment is shown. showFragment swaps the section into frameLayout under a tag, and findFragment
 * later looks it up by that same tag. When D-pad Left is pressed, onKeyDown checks which tagged
 * section is visible, sets the matching open flag in the adapter and moves focus back to the menu.
 * Back writes app-wide AppConstants and ApplicationController state before finishing. The static
 * fields expose this screen to other classes, and onCreate must assign them before
 * focusRecyclerItem or onFinished run.
 */
package com.quaronor.Ui.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.Ui.Fragment.AboutUsFragment;
import com.quaronor.Ui.Fragment.FeedbackFragment;
import com.quaronor.Ui.Fragment.TermsFragment;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.adapters.FragmentMenuAdapter;
import com.quaronor.callbacks.Finishable;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.history.WatchHistoryFragment;
import com.quaronor.notifications.ui.BaseActivity;
import com.quaronor.watchhisory.callbacks.WatchHistoryView;

public class SettingNewActivity extends BaseActivity implements  View.OnFocusChangeListener,FragmentMenuAdapter.FragmentMenuLauncher, Finishable, WatchHistoryView.ItemActions{

    /**
     * These three statics are overwritten by every onCreate, so they point at the most recently
     * created settings screen, its section container and its menu list.
     */
    public static SettingNewActivity instance;
    public static FrameLayout frameLayout;
    public static RecyclerView recyclerView;
    /**
     * Carries the menu rows and the per-section open flags that the D-pad Left branch sets; it
     * must already hold an instance when onCreate reaches setSettingAdapter.
     */
    FragmentMenuAdapter settingsAdapter;
    LinearLayoutManager layoutManager;
    private static final String TAG = SettingNewActivity.class.getName();

    private View titleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_setting_new);

        initViews();
        titleFragment = findViewById(R.id.title_fragment);

        ApplicationController.getInstance().setLoading(true);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The default orientation is vertical, so adapter position 0 is the top menu row and
        // focusRecyclerItem positions count downward from it.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        if (!getPackageName().contains(getString(R.string.firetv)))
        {
            boolean isTablet = AppConstants.isTablet;
        }

        // The adapter gets this activity before it is attached to the list, and the list then
        // takes focus so the first D-pad input lands on the menu rather than the empty container.
        settingsAdapter.setSettingAdapter(this);
        recyclerView.setAdapter(settingsAdapter);
        recyclerView.requestFocus();
    }

    private void initViews()
    {
    }

    @Override
    public void checkUserAccount()
    {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onUnreadCountChanged(int count) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("TAG","onKeyDown"+event.getKeyCode());

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
            // Back leaves global flags and the live TV title as the current language, then
            // finishes. Returning true means super.onKeyDown does not handle the same press again.
            AppConstants.MOVE_FROM_KEY="BACKFROMSETTING";
            AppConstants.isLiveTvVisible=true;

            AppConstants.isBackPressedFromSetting=true;
            ApplicationController.getInstance().setCurrentLanguage(getResources().getString(R.string.livetv_title));
            finish();
            return true;
        } else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
            // For each of the four fragments found under its name, if isVisible() on it returns true, only
            // its own open flag is set in the adapter and focus moves to the menu row at
            // AppConstants.bookmarkCount.
            Log.d(TAG,"onKeyDown KEYCODE_DPAD_LEFT");
            // instanceof is false for null, so a branch runs only when a fragment with that tag
            // exists and has the expected class. Each branch sets all four flags, so if several
            // sections reported visible, the last matching branch would decide them.
            if(findFragment(getResources().getString(R.string.about_us)) instanceof AboutUsFragment){
                AboutUsFragment aboutUsFragment = (AboutUsFragment)findFragment(getResources().getString(R.string.about_us));
                if(aboutUsFragment != null && aboutUsFragment.isVisible()) {
                    settingsAdapter.setTermsOpen(false);
                    settingsAdapter.setFeedbackOpen(false);
                    settingsAdapter.setAboutOpen(true);
                    settingsAdapter.setWatchHistoryOpen(false);
                    focusRecyclerItem(AppConstants.bookmarkCount);
                }
            }
            if(findFragment(getResources().getString(R.string.watch_history)) instanceof WatchHistoryFragment){
                WatchHistoryFragment watchHistoryFragment = (WatchHistoryFragment)findFragment(getResources().getString(R.string.watch_history));
                if(watchHistoryFragment != null && watchHistoryFragment.isVisible()) {
                    settingsAdapter.setTermsOpen(false);
                    settingsAdapter.setAboutOpen(false);
                    settingsAdapter.setFeedbackOpen(false);
                    settingsAdapter.setWatchHistoryOpen(true);
                    focusRecyclerItem(AppConstants.bookmarkCount);
                }
            }
            if(findFragment(getResources().getString(R.string.feedback)) instanceof FeedbackFragment){
                FeedbackFragment feedbackFragment = (FeedbackFragment)findFragment(getResources().getString(R.string.feedback));
                if(feedbackFragment != null && feedbackFragment.isVisible()) {
                    settingsAdapter.setTermsOpen(false);
                    settingsAdapter.setAboutOpen(false);
                    settingsAdapter.setFeedbackOpen(true);
                    settingsAdapter.setWatchHistoryOpen(false);
                    focusRecyclerItem(AppConstants.bookmarkCount);
                }
            }
            // This section is looked up by a literal tag rather than a string resource, so it must
            // be shown through showFragment with exactly this name for the branch to match.
            if(findFragment("Terms and Conditions") instanceof TermsFragment){
                TermsFragment termFragment = (TermsFragment)findFragment("Terms and Conditions");
                if(termFragment != null && termFragment.isVisible()) {
                    settingsAdapter.setTermsOpen(true);
                    settingsAdapter.setAboutOpen(false);
                    settingsAdapter.setFeedbackOpen(false);
                    settingsAdapter.setWatchHistoryOpen(false);
                    focusRecyclerItem(AppConstants.bookmarkCount);
                }
            }
            // Left is reported as not handled, and unlike other keys it is not passed to
            // super.onKeyDown.
            return false;
        }
        // Every key other than Back and D-pad Left gets the BaseActivity or Activity default
        // handling.
        return super.onKeyDown(keyCode, event);


    }

    /**
     * Called with a section fragment and its tag. replace removes whatever fragment is in
     * frameLayout, and the tag passed here is the name findFragment and onKeyDown search for.
     */
    @Override
    public void showFragment(Fragment frag, String fragName) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, frag, fragName);
            // commit is asynchronous, so findFragment may not see the new fragment until the
            // transaction runs. A commit after state is saved throws IllegalStateException, which
            // is caught and only printed here.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFinished() {
        Log.d(TAG, " updatefeedback ");
        // getChildAt counts the row views currently attached to the list, not adapter positions,
        // so index 1 is the second visible row. That row must be a LinearLayout whose first child
        // is a TextView, or the casts fail.
        LinearLayout ll = (LinearLayout)recyclerView.getChildAt(1);
        TextView tv = (TextView)ll.getChildAt(0);
        tv.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean isfocus) {

    }

    /**
     * Posts the focus request to the UI thread so callers on other threads can use it. pos is an
     * adapter position, for example AppConstants.bookmarkCount from onKeyDown.
     */
    public void focusRecyclerItem(int pos){
        Log.d(TAG, "updateAboutUsTextRecyclerFoucs");
        this.runOnUiThread(new Runnable() {
            public void run() {
                // The row at pos must currently be laid out, because
                // findViewHolderForAdapterPosition returns null for positions off screen or not
                // yet bound.
                recyclerView.findViewHolderForAdapterPosition(pos).itemView.requestFocus();
            }
        });
    }

    @Override
    protected void onStop() {
        Log.d(TAG, " onStop");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, " onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, " onPause");
        super.onPause();
        // Cancels any toast shown through ErrorDialogManager so it does not stay on screen after
        // this activity loses the foreground.
        ErrorDialogManager.cancelToast();
    }

    public Fragment findFragment(String fragmentName){
        // Returns null when no fragment in the support manager carries this tag, which the
        // instanceof checks in onKeyDown treat as no match.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        return fragment;
    }

}
