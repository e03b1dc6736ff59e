package me.appmanager.ui.HardwareInfo;

import me.appmanager.ui.data.ListItem;

public final class AppItem extends ListItem {
	  public int actionType = 0;

}
