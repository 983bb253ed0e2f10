/*
 * Single callback that reports a newly selected position as an int index.
 */
package com.quaronor.Ui.navPanel;

public interface NavPositionListener {

    void onPositionSelected(int newPosition);
}
