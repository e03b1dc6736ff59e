/*
 * ListItem entry adding an action type (default 0), a cache size and a user type.
 */
package me.appmanager.ui.HardwareInfo;

import me.appmanager.ui.model.ListItem;

public final class AppItem extends ListItem {
	  public int actionType = 0;
	  public long cacheSize;
	  public int userType;

}
