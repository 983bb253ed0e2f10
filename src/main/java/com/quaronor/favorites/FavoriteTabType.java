/*
 * Labels which kind of favourite list a tab fragment holds.
 */
package com.quaronor.favorites;

public enum FavoriteTabType {
    ANCHOR, PROGREAM, VIDEO
}
