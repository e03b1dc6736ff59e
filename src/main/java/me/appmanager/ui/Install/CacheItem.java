/*
 * Holds one cache file's name, extension, type index and modification time in milliseconds.
 */
package me.appmanager.ui.Install;

import me.appmanager.ui.model.ListItem;

// 缓存文件信息
public final class CacheItem extends ListItem {
	// 定义变量
	public long lastModified;
	public String name;
	public String extension;
	public int typeIndex;
}
