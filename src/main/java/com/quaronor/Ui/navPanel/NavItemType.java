/*
 * Empty type used only as the declared type of NavItem's type field.
 */
package com.quaronor.Ui.navPanel;

public class NavItemType {
}
