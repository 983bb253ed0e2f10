/*
 * Holds one navigation menu entry. The fifteen-argument constructor fills every field, and
 * getTitle is the only accessor, so title is the only value that can be read from outside.
 * NavPanelActivity builds eight entries with only id, title and the third argument set.
 */
package com.quaronor.Ui.navPanel;

import java.util.List;
import java.util.Map;

public final class NavItem {
    private String id;
    private String title;
    private String author;
    private String icon;
    private String iconSelectedUrl;
    private Boolean visible;
    private Map extras;
    private List children;
    private List items;
    private Float weight;
    private Integer order;
    private NavItemType type;
    private List tags;
    private Integer count;

    private Integer badgeCount;

    /**
     * Any argument may be null. The lists and the map are stored as the same references the caller
     * passed, with no checks.
     */
    public NavItem(String id, String title, String action, String icon, String iconSelectedUrl, Boolean visible, Map extras, List children, List items, Float weight, Integer order,
                   NavItemType type, List tags, Integer count, Integer badgeCount) {
        this.id = id;
        this.title = title;
        this.author = action;
        this.icon = icon;
        this.iconSelectedUrl = iconSelectedUrl;
        this.visible = visible;
        this.extras = extras;
        this.children = children;
        this.items = items;
        this.weight = weight;
        this.order = order;
        this.type = type;
        this.tags = tags;
        this.count = count;
        this.badgeCount = badgeCount;
    }

    public final String getTitle() {
        return this.title;
    }

}
