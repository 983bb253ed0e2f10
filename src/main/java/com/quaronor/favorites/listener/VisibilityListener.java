/*
 * Callback pair reporting that something became shown or hidden.
 */
package com.quaronor.favorites.listener;

public interface VisibilityListener {
    void onShow();

    void onHide();
}
