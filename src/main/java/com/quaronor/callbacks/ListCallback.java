package com.quaronor.callbacks;

import com.quaronor.Db.Bookmark;

/**
 * Told when a bookmark row was removed from a list, with the row position and the page to focus.
 */
public interface ListCallback {
    void onResult(Boolean shouldFocusable, int position, int pageNo, Bookmark bookmark);
}
