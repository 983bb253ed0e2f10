/*
 * Callbacks a panel host receives when an option is selected or the panel is toggled.
 */
package com.quaronor.Ui.navPanel;

public interface NavOptionListener {

    void onOptionSelected(Object item, int position, String type);

    void onPanelToggled(boolean shouldOpen, String request);
}
