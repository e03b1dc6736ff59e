/*
 * Holds the checkbox and the title, size, path and date text views of one cache-file row, plus the
 * adapter it was built with.
 */
package me.appmanager.ui.Install;

import android.widget.CheckBox;
import android.widget.TextView;

// 软件视图容器
final class CacheViewHolder {
	// 定义变量
	private CacheListAdapter adapter;
	CheckBox checkBox;
	TextView title;
	TextView size;
	TextView path;
	TextView date;

	// 默认构造
	CacheViewHolder(CacheListAdapter adapter) {
		this.adapter = adapter;
	}
}
