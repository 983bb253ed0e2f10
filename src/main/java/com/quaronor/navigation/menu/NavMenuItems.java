/*
 * Holds the navigation menu as two parallel lists, where title i goes with icon name i. Each
 * factory fills nine entries in the same order. One uses fixed English titles and the other reads
 * titles from string resources, while the icon names are identical in both.
 */
package com.quaronor.navigation.menu;

import android.content.Context;

import com.quaronor.R;

import java.util.ArrayList;
import java.util.List;

public class NavMenuItems {
    /**
     * Both lists stay null until they are set, so the getters of a bare new NavMenuItems() return
     * null.
     */
    private List<String> titles = null;
    private List<String> icons = null;

    public List<String> getTitles() {
        return titles;
    }

    /**
     * Stores the list reference as given; keep its order and length matched with the icons so that
     * index pairs stay aligned.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    /**
     * Titles are literal English strings, so they stay the same whatever the device locale.
     */
    public static NavMenuItems createDefault(Context context) {
        NavMenuItems navMenuItems = new NavMenuItems();
        List<String> titles = new ArrayList<>();
        titles.add("Search");
        titles.add("Live TV");
        titles.add("Programmes");
        titles.add("Anchors");
        titles.add("Videos");
        titles.add("Favourites");
        titles.add("Notifications");
        titles.add("Settings");
        titles.add("Continue Watching");
        navMenuItems.setTitles(titles);

        List<String> icons = new ArrayList<>();
        icons.add("ic_search");
        icons.add("ic_livetv");
        icons.add("ic_programmes");
        icons.add("ic_anchors");
        icons.add("ic_videos");
        icons.add("ic_favourites");
        icons.add("ic_notifications");
        icons.add("ic_settings");
        // The last entry, index 8, lines up with the "Continue Watching" title.
        icons.add("ic_continue_watch");
        navMenuItems.setIcons(icons);
        return navMenuItems;
    }

    /**
     * Reads each title from the context's resources, so it needs a valid context and follows that
     * context's locale. The order mirrors createDefault, so the same icon indexes fit.
     */
    public static NavMenuItems createLocalized(Context context) {
        NavMenuItems navMenuItems = new NavMenuItems();
        List<String> titles = new ArrayList<>();
        titles.add(context.getResources().getString(R.string.search_menu));
        titles.add(context.getResources().getString(R.string.live_menu));
        titles.add(context.getResources().getString(R.string.program_menu));
        titles.add(context.getResources().getString(R.string.anchor_menu));
        titles.add(context.getResources().getString(R.string.videos_menu));
        titles.add(context.getResources().getString(R.string.favourite_menu));
        titles.add(context.getResources().getString(R.string.notification_menu));
        titles.add(context.getResources().getString(R.string.settings_menu));
        titles.add(context.getResources().getString(R.string.continue_watch_menu));
        navMenuItems.setTitles(titles);

        List<String> icons = new ArrayList<>();
        icons.add("ic_search");
        icons.add("ic_livetv");
        icons.add("ic_programmes");
        icons.add("ic_anchors");
        icons.add("ic_videos");
        icons.add("ic_favourites");
        icons.add("ic_notifications");
        icons.add("ic_settings");
        icons.add("ic_continue_watch");
        navMenuItems.setIcons(icons);
        return navMenuItems;
    }
}
