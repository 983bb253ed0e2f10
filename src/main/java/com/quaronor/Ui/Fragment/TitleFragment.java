/*
 * Runs a top bar of search, notification, bookmark, watch-history and settings icons, and keeps
 * part of its state in the ApplicationController singleton. onCreateView registers the inflated
 * root as the controller's current view. onViewCreated then binds the icons, hands the search and
 * notification icons to the controller, attaches this fragment as their focus, click and key
 * listener, builds the notification badge and applies selectedTab. Focus changes swap each icon
 * between its focused and unfocused images, and the controller's offline and loading flags choose
 * the resting images for search and settings. restoreFocus and updateBadge read the same
 * controller state, while the key handler consumes some directional presses and opens search on a
 * center press.
 */
package com.quaronor.Ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quaronor.R;
import com.quaronor.Ui.Activities.SearchActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.Finishable;
import com.quaronor.notifications.customviews.BadgeView;

public class TitleFragment extends androidx.fragment.app.Fragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, Finishable
{
    private static final String TAG;
    /**
     * Created in onViewCreated and attached to notificationIcon. Its text is set only through
     * updateBadge.
     */
    BadgeView notificationBadge;
    private ImageView searchIcon,notificationIcon,settingIcon,watchHistoryIcon,bookmarkIcon;
    private ImageView searchView,settingsView,indiaTodayIcon;
    private int themeColor;
    /**
     * Tab name applied by selectTab at the end of onViewCreated. It is matched case-insensitively
     * against "search" and "settings"; null or any other value changes nothing.
     */
    String selectedTab;
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.custom_titleview, container, false);
        // Stored so that restoreFocus can look icons up in this layout even when this fragment's
        // own icon fields are unset.
        ApplicationController.getInstance().setCurrentView(rootView);
        themeColor = ApplicationController.getInstance().getPlaybackDuration();
        return rootView;
    }
    
    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        searchIcon = (ImageView)rootView.findViewById(R.id.iv_search);
        ApplicationController.getInstance().setOverlayImage(searchIcon);
        notificationIcon = (ImageView)rootView.findViewById(R.id.ivNotification);
        ApplicationController.getInstance().setThumbnailView(notificationIcon);
        bookmarkIcon = (ImageView)rootView.findViewById(R.id.ivbookmark);
        watchHistoryIcon = (ImageView)rootView.findViewById(R.id.ivwatchhistory);
        settingIcon = (ImageView)rootView.findViewById(R.id.ivSetting);
        indiaTodayIcon = (ImageView)rootView.findViewById(R.id.ivIndiatoday);
        notificationIcon.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        notificationIcon.setOnClickListener((View.OnClickListener)this);
        settingIcon.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        settingIcon.setOnClickListener((View.OnClickListener)this);
        searchIcon.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        searchIcon.setOnClickListener((View.OnClickListener)this);
        bookmarkIcon.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        watchHistoryIcon.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        bookmarkIcon.setOnClickListener((View.OnClickListener)this);
        bookmarkIcon.setOnKeyListener((View.OnKeyListener)this);
        watchHistoryIcon.setOnClickListener((View.OnClickListener)this);
        notificationBadge = new BadgeView((Context)this.getActivity(), notificationIcon);
        // The badge starts from the controller's playback-position value, the same value that
        // updateBadge tests before showing anything.
        this.updateBadge(ApplicationController.getInstance().getPlaybackPosition());
        notificationIcon.setOnKeyListener((View.OnKeyListener)this);
        settingIcon.setOnKeyListener((View.OnKeyListener)this);
        // Called only after every icon is bound, because selectTab sets the search and settings
        // images directly.
        this.selectTab(this.selectedTab);
    }
    
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Gaining focus swaps only the focused icon to its focused image; ids outside the switch
        // are ignored.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.iv_search: {
                    searchIcon.setImageResource(R.drawable.search_focused);
                    break;
                }
                case R.id.ivNotification: {
                    notificationIcon.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                }
                case R.id.ivSetting: {
                    settingIcon.setImageResource(R.drawable.setting_focused);
                    break;
                }
                case R.id.ivbookmark: {
                    bookmarkIcon.setImageResource(R.drawable.bookmark_focused);
                    break;
                }
                case R.id.ivwatchhistory: {
                    watchHistoryIcon.setImageResource(R.drawable.watch_history_focused);
                    break;
                }
            }
        }
        else {
            // Losing focus resets all five icons, not just v. The offline flag keeps search on the
            // selected image, and the loading flag does the same for settings. These are the same
            // images selectTab uses for those tabs.
            if (!ApplicationController.getInstance().isOffline()) {
                searchIcon.setImageResource(R.drawable.search_unfocused);
            }
            else {
                searchIcon.setImageResource(R.drawable.ic_search_selected);
            }
            notificationIcon.setImageResource(R.drawable.noti_unfocused_withoutnum);
            if (!ApplicationController.getInstance().isLoading()) {
                settingIcon.setImageResource(R.drawable.setting_unfocused);
            }
            else {
                settingIcon.setImageResource(R.drawable.ic_settings_selected);
            }
            bookmarkIcon.setImageResource(R.drawable.bookmark_unfocused);
            watchHistoryIcon.setImageResource(R.drawable.watch_history_unfocused);
            // Only the loss branch reaches this call, so handleFocus scales v out on this path.
            this.handleFocus(v, hasFocus);
        }
    }
    
    public void handleFocus(final View v, final boolean hasFocus) {
        if (hasFocus) {
            v.getId();
        }
        else {
            this.scaleOut(v);
        }
    }
    
    public void scaleOut(final View v) {
        final Animation animation = AnimationUtils.loadAnimation((Context)this.getActivity(), R.anim.scale_out_tv);
        v.startAnimation(animation);
        // Fill-after keeps the view at the scaled-out size once the animation ends.
        animation.setFillAfter(true);
    }
    
    @Override
    public void onClick(final View v) {
        v.getId();
    }
    
    /**
     * A result for request code 2 finishes the object returned by getActivity(), and only when it is
     * non-null.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && this.getActivity() != null) {
            this.getActivity().finish();
        }
    }
    
    public void restoreFocus(final Boolean state) {
        final View view = ApplicationController.getInstance().getCurrentView();
        // Acts only while notificationIcon is null and looks the icons up in the view stored with
        // the controller. The offline flag focuses search and the loading flag focuses settings;
        // when both are set, settings is requested last. When called from selectTab during
        // onViewCreated, the field is already set, so no focus changes there.
        if (this.notificationIcon == null) {
            this.notificationIcon = (ImageView)view.findViewById(R.id.ivNotification);
            this.searchView = (ImageView)view.findViewById(R.id.iv_search);
            this.settingsView = (ImageView)view.findViewById(R.id.ivSetting);
            if (ApplicationController.getInstance().isOffline()) {
                this.searchView = (ImageView)view.findViewById(R.id.iv_search);
                if (this.searchView != null) {
                    this.searchView.requestFocus();
                }
            }
            if (ApplicationController.getInstance().isLoading()) {
                this.settingsView = (ImageView)view.findViewById(R.id.ivSetting);
                if (this.settingsView != null) {
                    this.settingsView.requestFocus();
                }
            }
        }
    }
    
    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Key codes 21, 22 and 23 are KeyEvent.KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT and
        // KEYCODE_DPAD_CENTER, and action 0 is ACTION_DOWN.
        switch (v.getId()) {
            case R.id.iv_search: {
                // A center key opens SearchActivity on the press and returns true for both press
                // and release, so neither one reaches the default click handling.
                if (keyCode == 23) {
                    if (event.getAction() == 0) {
                        this.startActivity(new Intent((Context)this.getActivity(), (Class)SearchActivity.class));
                    }
                    return true;
                }
                return false;
            }
            case R.id.ivNotification: {
                // Consumes a left press so focus does not move left off the notification icon; the
                // release is not consumed.
                return keyCode == 21 && event.getAction() == 0;
            }
            case R.id.ivSetting: {
                // Consumes a right press so focus does not move right off the settings icon.
                return keyCode == 22 && event.getAction() == 0;
            }
            case R.id.ivbookmark: {
                if (keyCode == 22) {
                    event.getAction();
                }
                // The bookmark icon never consumes a key, so every key goes on to default
                // handling.
                return false;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Returns at once if getActivity() is null. Otherwise the update is posted to the UI thread, so callers
     * may use any thread.
     */
    public void updateBadge(final int count) {
        if (this.getActivity() == null) {
            return;
        }
        this.getActivity().runOnUiThread((Runnable) new Runnable() {
            @Override
            public void run() {
                // Rechecks the controller value when the runnable runs. A positive value puts
                // count on the badge and shows it; zero or less leaves the badge as it is.
                if (ApplicationController.getInstance().getPlaybackPosition() > 0) {
                    TitleFragment.this.notificationBadge.setText(String.valueOf(count));
                    TitleFragment.this.notificationBadge.show();
                }
            }
        });
    }

    
    public void selectTab(final String selectedTab) {
        // Sets the images directly rather than through focus, then calls restoreFocus, which acts
        // only if the icon fields are still unset.
        if (selectedTab != null) {
            if (selectedTab.equalsIgnoreCase("search")) {
                searchIcon.setImageDrawable(this.getActivity().getDrawable(R.drawable.ic_search_selected));
                settingIcon.setImageDrawable(this.getActivity().getDrawable(R.drawable.setting_unfocused));
                this.restoreFocus(true);
            }
            else if (selectedTab.equalsIgnoreCase("settings")) {
                searchIcon.setImageDrawable(this.getActivity().getDrawable(R.drawable.search_unfocused));
                settingIcon.setImageDrawable(this.getActivity().getDrawable(R.drawable.ic_settings_selected));
                this.restoreFocus(true);
            }
        }
    }
    
    static {
        TAG = TitleFragment.class.getName();
    }
    
    @Override
    public void onFinished() {
    }
}
