/*
 * Plain data record for one APK entry, extending ListItem with path, version, timestamp and two
 * numeric fields.
 */
package me.appmanager.ui.Install;

import me.appmanager.ui.model.ListItem;

// 定义APK安装包
public final class ApkItem extends ListItem {
	public long lastModified;
	public String filePath, version;
	// 定义变量
	public int state, systemNumber;
}
