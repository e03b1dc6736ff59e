/*
 * Works like ApkCheckListener for cache rows: bound to one position, it copies the checkbox state
 * into that CacheItem's enabled flag, which ClearListener later reads to pick the files to
 * process.
 */
package me.appmanager.ui.Install;

import android.widget.CompoundButton;

// 软件勾选监听器
final class CacheCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	// 定义变量
	private CacheListAdapter adapter;

	// 默认构造
	CacheCheckListener(CacheListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		((CacheItem) this.adapter.items.get(this.position)).enabled = isChecked;
	}
}
