/*
 * Collects the views of one file-type group: container, title, icon, summary, and the file
 * ListView with its CacheListAdapter, alongside the owning Clear.
 */
package me.appmanager.ui.Install;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

// 文件列表分组视图
final class GroupViewHolder {
	// 定义变量
	private Clear clear;
	LinearLayout container;
	TextView title;
	ImageView icon;
	ListView listView;
	TextView summary;
	CacheListAdapter adapter;

	// 默认构造
	GroupViewHolder(Clear clear) {
		this.clear = clear;
	}
}
