/*
 * Groups the checkbox, icon and eight text views of one APK list row into package-visible fields,
 * along with the adapter reference it is given.
 */
package me.appmanager.ui.Install;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

// 软件视图容器
final class ApkViewHolder {
	// 定义变量
	private ApkListAdapter adapter;
	CheckBox checkBox;
	ImageView icon;
	TextView name;
	TextView filePath;
	TextView systemNumber;
	TextView num;
	TextView version;
	TextView size;
	TextView date;

	// 默认构造
	ApkViewHolder(ApkListAdapter adapter) {
		this.adapter = adapter;
	}
}
