/*
 * List entry carrying a time, decimal trigger-digit flags and an intercept count.
 */
package me.appmanager.ui.StratApp;

import me.appmanager.ui.model.ListItem;

public final class AppInfo extends ListItem {
	public long time;
	public int action;
	public int interceptCount;
}
