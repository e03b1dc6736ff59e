/*
 * Carries per-entry data for the app, task and service lists on top of the base list item.
 * Adapters and comparators read these public fields directly.
 */
package me.appmanager.ui.AppManager;

import me.appmanager.ui.model.ListItem;

public final class ManagedItem extends ListItem {
	public String description;
	
	public int memoryLevel;
	
	public String serviceInfo;
	
	public int rank;
	public int order;

	public String stateText;
	public int stateLevel;
	public String memoryText;
	public boolean updateState;
	public boolean flag;
}
