/*
 * Declares the storage operations on favorites: insert, delete by favorite id, and lookups of all
 * rows, by favorite id or by type.
 */
package com.quaronor.favorites.model;

import java.util.List;

/**
 * favorite access object
 */
public interface FavoriteDao {
    void insert(FavoriteItem favorite);

    void deleteByFavoriteId(int favoriteId);

    List<FavoriteItem> getAll();

    FavoriteItem getByFavoriteId(int favoriteId);

    List<FavoriteItem> getByType(String type);
}
