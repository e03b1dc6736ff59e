package me.appmanager.ui.AppManager;

import me.appmanager.ui.model.ListItem;

public final class ManagedItem extends ListItem {
	public String description;
	
	public int memoryLevel;
	
	public String serviceInfo;
	
	public int rank;
	public int order;
}
