/*
 * Callback set for favorite list items: reset, selection by id and position, and click and
 * long-click on a view.
 */
package com.quaronor.favorites.listener;

import android.view.View;

public interface ItemListener {

    void onReset();

    void onSelect(String id, int position);

    void onItemClick(View v);

    void onItemLongClick(View v);
}
