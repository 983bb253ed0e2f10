package com.quaronor.callbacks;

import com.quaronor.Db.Bookmark;

import java.util.List;

/**
 * Receives bookmark lookups: the bookmark found (null when none), or the stored list with the
 * bookmark about to be saved.
 */
public interface ResultListener {
    void onItemSelected(Bookmark bookmark);

    void onItemsSelected(List<Bookmark> bookmarks, Bookmark bookmark);
}
