/*
 * Keeps an APK row's enabled flag in step with its checkbox: each instance is bound to one adapter
 * position and writes the new checked state into the ApkItem at that position.
 */
package me.appmanager.ui.Install;

import android.widget.CompoundButton;

// 软件勾选监听器
final class ApkCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	// 定义变量
	private ApkListAdapter adapter;

	// 默认构造
	ApkCheckListener(ApkListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		((ApkItem) this.adapter.items.get(this.position)).enabled = isChecked;
	}
}
