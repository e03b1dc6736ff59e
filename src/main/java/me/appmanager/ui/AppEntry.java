/*
 * List item that adds a public mode value to what ListItem holds.
 */
package me.appmanager.ui;

import me.appmanager.ui.model.ListItem;

public final class AppEntry extends ListItem {
	public int mode;
}
