package me.appmanager.ui;

import me.appmanager.ui.common.ListItem;

public final class AppEntry extends ListItem {
	public int mode;
}
