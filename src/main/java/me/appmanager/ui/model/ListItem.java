package me.appmanager.ui.model;

import android.graphics.drawable.Drawable;

/**
 * 各列表(程序、进程、APK、缓存、信任程序等)的一行
 */
public class ListItem {
	public String label;
	public String name;
	public String packageName;
	public String versionName;
	public String summary;
	public String extra;
	public String key;
	public String processName;
	public Drawable icon;
	public int versionCode;
	public int kind;
	public int position;
	public int state;
	public int type;
	public int userApp;
	public int uid;
	public int id;
	public int level;
	public int count;
	public int permissionCount;
	public long size;
	public long date;
	public boolean checked;
	public boolean enabled;
}
