package com.quaronor.favorites.programs.listener;

import com.quaronor.favorites.model.FavoriteItem;

import java.util.List;

/**
 * Implemented by VideoFavoritesFragment, which registers itself through
 * FavoritesManager.setListener.
 */
public interface FavoritesListener {

    // called with the stored favorite, or with null when it is not stored yet
    public void onFavoriteAdded(FavoriteItem favorite);
    public void onFavoriteDeleted(FavoriteItem favoriteItem);
    public void onFavoriteSelected(List<FavoriteItem> favorites, FavoriteItem favorite);
    public void onFavoritesLoaded(List<FavoriteItem> favoriteItems);
    /**
     * VideoFavoritesFragment uses this list to decide which video cards show as selected.
     */
    public void onDbFavoritesLoaded(List<FavoriteItem> favoriteItems);
}
