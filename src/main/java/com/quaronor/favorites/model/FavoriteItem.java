/*
 * Serializable holder for one favorite whose fields match the FavoriteDBModel columns that
 * FavoriteDaoImpl writes and reads.
 */
package com.quaronor.favorites.model;

import java.io.Serializable;

public class FavoriteItem implements Serializable {
    /**
     * Row key; the insert SQL turns a value of 0 into NULL.
     */
    public int id;

    /**
     * Used by the delete and single-item lookups, and separate from the row key id.
     */
    public int favoriteId;

    /**
     * Unlike the other text fields these two are private, so FavoriteDaoImpl reaches them only
     * through their getters and setters.
     */
    private String description;
    private String imageUrl;
    public String apiUrl;
    public String addon;
    public String vDuration;

    public String getVDuration() {
        return vDuration;
    }

    public void setVDuration(String vDuration) {
        this.vDuration = vDuration;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    /**
     * Stored in the FavoriteTitle and Type columns; type is the value getByType filters on.
     */
    public String title;
    public String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

}
