/*
 * Plain holder for one app's label, package, uid, version and system flag.
 */
package me.appmanager.ui.HardwareInfo;

public final class DeviceInfoItem {
	  public boolean systemApp;
	  public String label;
	  public String packageName;
	  public int uid;
	  public String versionName;
	  public int versionCode;
}
