/*
 * Hosts a screen of favourite lists in tabs that are driven by D-pad keys and focus as much as by
 * touch. onCreate builds one of two tab sets. When the app's package name matches either of two
 * package strings held in resources, it builds one video tab per channel category, leaving out
 * live TV and favourites. Otherwise it builds three fixed tabs for anchors, programmes and videos.
 * Click handlers recolour the tab titles, mark the clicked tab selected and pass the matching
 * fragment instance to switchFragment. Selection is kept in three booleans for the fixed tabs and
 * in a title-keyed map for the category tabs, and the focus and key listeners read that state to
 * pick title colours, decide which fragment to reload and choose where focus goes.
 */
package com.quaronor.favorites;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.favorites.anchor.ui.FavoriteAnchorFragment;
import com.quaronor.favorites.programs.ui.ProgramListTabFragment;
import com.quaronor.favorites.video.ui.VideoListTabFragment;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.Category;
import com.quaronor.notifications.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements View.OnFocusChangeListener itself so that all five header icons can share one focus
 * handler, which swaps their drawables.
 */
public class FavoriteTabBarActivity extends BaseActivity implements
        View.OnFocusChangeListener {

    private static final String TAG5 = FavoriteTabBarActivity.class.getName();
    @BindView(R.id.ivNotification)
    ImageView mImgNotification;
    @BindView(R.id.iv_search)
    ImageView search_orb;
    @BindView(R.id.ivbookmark)
    ImageView bookmark;
    @BindView(R.id.ivwatchhistory)
    ImageView watchhistory;
    @BindView(R.id.ivSetting)
    ImageView setting;
    @BindView(R.id.ivIndiatoday)
    ImageView IndiaToday;
    /**
     * Title views of the three fixed tabs, set only on the fixed-tab path; the click and focus
     * listeners recolour them directly.
     */
    TextView anchorTabTitle, programTabTitle, videoTabTitle;
    /**
     * Selection flags for the fixed tabs. Each click handler sets only its own flag true, and the
     * focus listeners, the key listeners and checkUserAccount read them. onCreate starts with the
     * anchor tab selected.
     */
    boolean anchorTabSelected, programTabSelected, videoTabSelected;
    /**
     * Index of the last clicked category tab. It is static, so it is shared across instances, and
     * it is reset to 0 whenever onCreate builds category tabs.
     */
    public static int selectedVideoTabIndex = 0;
    FragmentTabHost tabHost;
    FrameLayout tabContent;
    FavoriteAnchorFragment anchorFragment;
    ProgramListTabFragment programFragment;
    VideoListTabFragment videoFragment;
    /**
     * The full channel list from ApplicationController and the subset shown as tabs. Both are
     * static and are replaced on each category-path onCreate.
     */
    public static ArrayList<Category> categories;
    public static ArrayList<Category> videoCategories;
    /**
     * One fragment per entry of videoCategories, in the same order, so index k of this list, of
     * videoCategories and of the tab widget all refer to the same category.
     */
    ArrayList<VideoListTabFragment> videoTabFragments = new ArrayList<>();
    /**
     * Maps a category title to "true" or "false" for whether its tab is selected. Because it is
     * keyed by title, two categories with the same title share one entry.
     */
    HashMap<String, String> tabSelectedMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_tab_bar);
        // ButterKnife.bind fills the @BindView header fields and wires the @OnClick handlers. It
        // has to follow setContentView and come before the icons are used below.
        ButterKnife.bind(this);
        tabHost = (FragmentTabHost) findViewById(R.id.tabHost);
        tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
        // setup links the tab host to the fragment manager and to the android.R.id.tabcontent
        // container, and it must run before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // Category-tab path, taken when the package name equals either configured package string,
        // ignoring case.
        if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package))
                || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            // one video tab per category, except live TV and favourites
            categories = ApplicationController.getInstance().getChannelList();
            videoCategories = new ArrayList<>();
            tabSelectedMap = new HashMap<>();
            for (int i = 0; i < categories.size(); i++) {
                // Keeps a category unless its title matches the live TV or favourites title,
                // ignoring case. For example, five categories that include both of those leave
                // three video tabs.
                if(!categories.get(i).getTitle().equalsIgnoreCase(getString(R.string.livetv_title)) &&
                        !categories.get(i).getTitle().equalsIgnoreCase((getString(R.string.favourites_title))))
                    videoCategories.add(categories.get(i));
            }
            for(int j = 0; j < videoCategories.size(); j++)
                videoTabFragments.add(new VideoListTabFragment());

            // addTab receives only the fragment class, so FragmentTabHost creates its own instance
            // for the tab. The configured instances in videoTabFragments reach the screen only
            // when a click passes them to switchFragment.
            for (int k = 0; k < videoCategories.size(); k++) {
                videoTabFragments.get(k).setFavoriteType(FavoriteTabType.VIDEO);
                tabHost.addTab(tabHost.newTabSpec("videotag").setIndicator(videoCategories.get(k).getTitle()),
                        videoTabFragments.get(k).getClass(), null);
                selectedVideoTabIndex = 0;
                // Every title starts unselected; the styling loop further down marks the first
                // tab's title "true".
                tabSelectedMap.put(videoCategories.get(k).getTitle(), "false");
            }
        } else {
            // Fixed-tab path: the programme and video lists arrive as serializable intent extras
            // and are handed to their fragments before the tabs are added.
            ArrayList list = (ArrayList) getIntent().getSerializableExtra("programlist");
            ArrayList videoList = (ArrayList) getIntent().getSerializableExtra("videolist");
            anchorFragment = new FavoriteAnchorFragment();
            programFragment = new ProgramListTabFragment();
            programFragment.setPrograms(list);
            programFragment.setFavoriteType(FavoriteTabType.PROGREAM);
            videoFragment = new VideoListTabFragment();
            videoFragment.setVideos(videoList);
            videoFragment.setFavoriteType(FavoriteTabType.VIDEO);
            // The order of these addTab calls fixes the indices the listeners rely on: 0 is
            // anchors, 1 is programmes and 2 is videos.
            tabHost.addTab(tabHost.newTabSpec("anchortag").setIndicator(getString(R.string.anchor_title)),
                    anchorFragment.getClass(), null);
            tabHost.addTab(tabHost.newTabSpec("programtag").setIndicator(getString(R.string.programmes_title)),
                    programFragment.getClass(), null);
            tabHost.addTab(tabHost.newTabSpec(" videotag").setIndicator(getString(R.string.videos_title)),
                    videoFragment.getClass(), null);
        }


        // All five header icons use this activity's onFocusChange, which switches each one between
        // its focused and unfocused drawable.
        mImgNotification.setOnFocusChangeListener(this);
        watchhistory.setOnFocusChangeListener(this);
        setting.setOnFocusChangeListener(this);
        search_orb.setOnFocusChangeListener(this);
        bookmark.setOnFocusChangeListener(this);

        anchorTabSelected = true;
        programTabSelected = false;
        videoTabSelected = false;

        // Styles every tab title: the first tab is red as the selected one and the rest are white.
        // The text size is taken in pixels from a dimension resource, and the typeface is normal.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title); // for Tab Title
            if (i == 0)
                tv.setTextColor(Color.RED);
            else
                tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.favorite_tabbar_text_size));
            tv.setTypeface(null, Typeface.NORMAL);
        }

        if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package))
                || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            // Repeats the title styling for the category tabs, records the first title as
            // selected, and attaches click, focus and key listeners to each tab view.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                final TextView title = (TextView) tabHost.getTabWidget().getChildAt(i)
                        .findViewById(android.R.id.title); // for Tab Title
                if (i == 0) {
                    title.setTextColor(Color.RED);
                    tabSelectedMap.put(title.getText().toString(), "true");
                }
                else
                    title.setTextColor(Color.WHITE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.favorite_tabbar_text_size));
                title.setTypeface(null, Typeface.NORMAL);

                // Copy of the loop index for the anonymous listeners to capture, so that each
                // listener acts on its own tab.
                final int index = i;

                // A click on a category tab turns every title white and clears every tab's
                // selected state. It then marks this tab red and selected, shows its fragment, and
                // moves the "true" mark in tabSelectedMap to this tab's title.
                tabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for(int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                                    .findViewById(android.R.id.title); // for Tab Title
                            tabHost.getTabWidget().getChildAt(i).setSelected(false);
                            tv.setTextColor(Color.WHITE);
                        }
                        title.setTextColor(Color.RED);
                        tabHost.getTabWidget().getChildAt(index).setSelected(true);

                        switchFragment(videoTabFragments.get(index), VideoListTabFragment.class.getName());
                        selectedVideoTabIndex = index;
                        // Resets map entries to "false" by walking videoCategories for as many
                        // entries as the map holds; the clicked title is then set back to "true".
                        for(int j = 0; j < tabSelectedMap.size(); j++) {
                            tabSelectedMap.put(videoCategories.get(j).getTitle(), "false");
                        }
                        tabSelectedMap.put(title.getText().toString(), "true");
                    }
                });

                // Focus paints the title yellow. When focus is lost, the colour comes back from
                // tabSelectedMap: red for the selected title, white otherwise.
                tabHost.getTabWidget().getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            title.setTextColor(Color.YELLOW);
                        } else {
                            if (tabSelectedMap.get(title.getText().toString()).equalsIgnoreCase("true"))
                                title.setTextColor(Color.RED);
                            else
                                title.setTextColor(Color.WHITE);
                        }
                    }
                });

                // Returning true consumes the key, so the default focus search does not also run;
                // returning false lets the framework handle it.
                tabHost.getTabWidget().getChildAt(i).setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        switch (keyCode) {
                            // Up moves focus to the notification icon on the press, and both the
                            // press and the release are consumed.
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (event.getAction() == KeyEvent.ACTION_DOWN)
                                    mImgNotification.requestFocus();
                                return true;
                            // Down reloads the selected category's videos through onNoData instead
                            // of moving focus.
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (event.getAction() == KeyEvent.ACTION_DOWN)
                                    onNoData();
                                return true;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // Left is handled here only on the last tab, where it moves
                                    // focus to the previous tab; on any other tab it falls through
                                    // to default navigation. With three tabs, index 2 moves focus
                                    // to index 1, while index 1 returns false.
                                    if(index > 0 && index == tabHost.getTabWidget().getChildCount() - 1) {
                                        tabHost.getTabWidget().getChildAt(index - 1).requestFocus();
                                        return true;
                                    }
                                    else return false;
                                } else
                                    return false;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                return false;
                            // Centre is consumed when this tab is already selected, so pressing it
                            // again does nothing; otherwise the default handling proceeds.
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                if (tabHost.getTabWidget().getChildAt(index).isSelected())
                                    return true;
                                else
                                    return false;
                            default:
                                return false;
                        }
                    }
                });


            }
        }
        else {
            // Fixed-tab path: the title views are looked up at tab indices 0, 1 and 2, which
            // matches the order in which the tabs were added.
            anchorTabTitle = (TextView) tabHost.getTabWidget().getChildAt(0)
                    .findViewById(android.R.id.title); // for Tab Title
            programTabTitle = (TextView) tabHost.getTabWidget().getChildAt(1)
                    .findViewById(android.R.id.title); // for Tab Title
            videoTabTitle = (TextView) tabHost.getTabWidget().getChildAt(2)
                    .findViewById(android.R.id.title); // for Tab Title

            // Each fixed tab's click handler makes its own title red and the other two white, sets
            // the selected state on all three tab views, shows its own configured fragment and
            // sets only its own flag.
            tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    programTabTitle.setTextColor(Color.RED);
                    anchorTabTitle.setTextColor(Color.WHITE);
                    videoTabTitle.setTextColor(Color.WHITE);
                    tabHost.getTabWidget().getChildAt(1).setSelected(true);
                    tabHost.getTabWidget().getChildAt(0).setSelected(false);
                    tabHost.getTabWidget().getChildAt(2).setSelected(false);
                    switchFragment(programFragment, ProgramListTabFragment.class.getName());
                    programTabSelected = true;
                    anchorTabSelected = false;
                    videoTabSelected = false;
                }
            });

            tabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    programTabTitle.setTextColor(Color.WHITE);
                    anchorTabTitle.setTextColor(Color.WHITE);
                    videoTabTitle.setTextColor(Color.RED);
                    tabHost.getTabWidget().getChildAt(2).setSelected(true);
                    tabHost.getTabWidget().getChildAt(0).setSelected(false);
                    tabHost.getTabWidget().getChildAt(1).setSelected(false);
                    switchFragment(videoFragment, VideoListTabFragment.class.getName());
                    videoTabSelected = true;
                    programTabSelected = false;
                    anchorTabSelected = false;
                }
            });

            tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    programTabTitle.setTextColor(Color.WHITE);
                    anchorTabTitle.setTextColor(Color.RED);
                    videoTabTitle.setTextColor(Color.WHITE);
                    tabHost.getTabWidget().getChildAt(0).setSelected(true);
                    tabHost.getTabWidget().getChildAt(1).setSelected(false);
                    tabHost.getTabWidget().getChildAt(2).setSelected(false);
                    switchFragment(anchorFragment, FavoriteAnchorFragment.class.getName());
                    anchorTabSelected = true;
                    programTabSelected = false;
                    videoTabSelected = false;
                }

            });

            // Anchor tab keys: up goes to the notification icon and down runs checkUserAccount.
            // Left is consumed on the press, so focus cannot leave the first tab to the left.
            tabHost.getTabWidget().getChildAt(0).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (event.getAction() == KeyEvent.ACTION_DOWN)
                                mImgNotification.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (event.getAction() == KeyEvent.ACTION_DOWN)
                                checkUserAccount();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN)
                                return true;
                            else
                                return false;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return false;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // Centre is swallowed when the anchor tab is already selected, so
                            // reselecting it has no effect.
                            if (anchorTabSelected) return true;
                            else
                                return false;
                        default:
                            return false;
                    }
                }
            });

            // The fixed tabs' focus listeners share one rule: yellow while focused, then red if
            // that tab's flag is set and white otherwise.
            tabHost.getTabWidget().getChildAt(1)
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus)
                                programTabTitle.setTextColor(Color.YELLOW);
                            else {
                                if (programTabSelected)
                                    programTabTitle.setTextColor(Color.RED);
                                else
                                    programTabTitle.setTextColor(Color.WHITE);
                            }
                        }
                    });

            tabHost.getTabWidget().getChildAt(0)
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
                                    .findViewById(android.R.id.title); // for Tab Title
                            if (hasFocus) {
                                anchorTabTitle.setTextColor(Color.YELLOW);
                            } else {
                                if (anchorTabSelected)
                                    anchorTabTitle.setTextColor(Color.RED);
                                else
                                    anchorTabTitle.setTextColor(Color.WHITE);
                            }
                        }
                    });

            tabHost.getTabWidget().getChildAt(2)
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                videoTabTitle.setTextColor(Color.YELLOW);
                            } else {
                                if (videoTabSelected)
                                    videoTabTitle.setTextColor(Color.RED);
                                else
                                    videoTabTitle.setTextColor(Color.WHITE);

                            }
                        }
                    });

            // Programme tab keys: left moves focus explicitly to the anchor tab, right is left to
            // default navigation, and down triggers checkUserAccount.
            tabHost.getTabWidget().getChildAt(1)
                    .setOnKeyListener(new View.OnKeyListener() {

                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                                        mImgNotification.requestFocus();
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                                        checkUserAccount();
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    return false;
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        tabHost.getTabWidget().getChildAt(0)
                                                .requestFocus();
                                        return true;
                                    } else
                                        return false;
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    if (programTabSelected)
                                        return true;
                                    else
                                        return false;
                                default:
                                    return false;
                            }
                        }
                    });

            // Video tab keys: right is consumed on both press and release, so focus stops at this
            // last tab. Left moves focus explicitly to the programme tab.
            tabHost.getTabWidget().getChildAt(2)
                    .setOnKeyListener(new View.OnKeyListener() {

                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                                        mImgNotification.requestFocus();
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                                        checkUserAccount();
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                                        return true;
                                    else
                                        return true;
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        tabHost.getTabWidget().getChildAt(1)
                                                .requestFocus();
                                        return true;
                                    } else
                                        return false;
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    if (videoTabSelected)
                                        return true;
                                    else
                                        return false;
                                default:
                                    return false;
                            }
                        }
                    });
        }

        // Each header icon sends D-pad down to the first tab through focusTabAt(0), consuming only
        // the press; every other key goes to default handling.
        mImgNotification.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        focusTabAt(0);
                        return true;
                    }
                    return false;

                }
                return false;
            }
        });
        search_orb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        focusTabAt(0);
                        return true;
                    }
                    return false;

                }
                return false;
            }
        });
        watchhistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        focusTabAt(0);
                        return true;
                    }
                    return false;

                }
                return false;
            }
        });
        bookmark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        focusTabAt(0);
                        return true;
                    }
                    return false;

                }
                return false;
            }
        });
        // Settings also consumes right on the press, so focus does not move past this icon.
        setting.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            focusTabAt(0);
                            return true;
                        }
                        return false;

                }
                return false;
            }
        });

    }

    /**
     * Opens or reloads the fragment of the selected fixed tab, testing the flags in the order
     * anchor, programme, video. When both the anchor and programme flags are false, it falls to
     * the video fragment. It acts on the instances created in onCreate.
     */
    private void checkUserAccount() {
        if (anchorTabSelected)
            anchorFragment.openAnchorTab();
        else if (programTabSelected)
            programFragment.reloadPrograms();
        else
            videoFragment.reloadVideos();
    }

    /**
     * Reloads videos in each fragment whose tab view is selected, pairing videoTabFragments with
     * the tab widget's children by index. If no tab view is selected, nothing reloads.
     */
    private  void onNoData() {
        for (int i = 0; i < videoTabFragments.size(); i++) {
            if(tabHost.getTabWidget().getChildAt(i).isSelected())
                videoTabFragments.get(i).reloadVideos();
        }
    }

    /**
     * Empty override; the unread count is not used on this screen.
     */
    @Override
    public void onUnreadCountChanged(int count) {

    }

    /**
     * Moves focus to the tab at position. getChildTabViewAt gives null for a position with no tab,
     * and in that case the method returns without doing anything.
     */
    public void focusTabAt(int position) {
        if (tabHost.getTabWidget().getChildTabViewAt(position) == null)
            return;
        tabHost.getTabWidget().getChildTabViewAt(position).requestFocus();
        tabHost.getTabWidget().getChildTabViewAt(position).setFocusable(true);
        tabHost.getTabWidget().getChildTabViewAt(position).setFocusableInTouchMode(true);
    }

    /**
     * Each header click handler opens a screen through the base class and logs an analytics event
     * with "Menu Header", the select label constant and a value for that screen.
     */
    @OnClick(R.id.ivSetting)
    public void onClickSettings() {
        navigateToSettings();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);
    }

    @OnClick(R.id.ivNotification)
    public void OnclickNotification() {
        navigateToNotification();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "notification_screen");
    }

    @OnClick(R.id.ivwatchhistory)
    public void onClickHistory() {
        navigateToHistory();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "watch_history");
    }

    @OnClick(R.id.ivbookmark)
    public void OnclickBookMark() {
        navigateToBookMark();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Bookmark");
    }

    @OnClick(R.id.iv_search)
    public void OnClickSearch() {
        navigateToSearch();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "search_screen");
    }

    /**
     * When focus is gained, only the focused icon switches to its focused drawable. When focus is
     * lost, all five icons go back to unfocused, whichever view lost it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.ivNotification:
                    mImgNotification.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                case R.id.ivwatchhistory:
                    watchhistory.setImageResource(R.drawable.watch_history_focused);
                    break;
                case R.id.ivSetting:
                    setting.setImageResource(R.drawable.setting_focused);
                    break;
                case R.id.ivbookmark:
                    bookmark.setImageResource(R.drawable.bookmark_focused);
                    break;
                case R.id.iv_search:
                    search_orb.setImageResource(R.drawable.search_focused);
                    break;
            }
        } else {
            search_orb.setImageResource(R.drawable.search_unfocused);
            mImgNotification.setImageResource(R.drawable.noti_unfocused_withoutnum);
            setting.setImageResource(R.drawable.setting_unfocused);
            bookmark.setImageResource(R.drawable.bookmark_unfocused);
            watchhistory.setImageResource(R.drawable.watch_history_unfocused);

        }
    }

    /**
     * After the base back handling, sets two static AppConstants values and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelToast();
        AppConstants.isWatched = true;
        AppConstants.MOVE_FROM_KEY = "BACKFROMFAVORITE";
        finish();
    }

    /**
     * Replaces whatever fragment is in the tab content container with the given instance under the
     * given tag. commit schedules the transaction instead of running it at once.
     */
    public void switchFragment(Fragment fragment, String tag) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(tabContent.getId(), fragment, tag);
        ft.commit();
    }

    @Override
    public void scaleInAnimation(View view) {
        super.scaleInAnimation(view);
    }
}
