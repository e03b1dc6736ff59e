/*
 * Rescans as a LoadListener: load() resets the type items and calls scanFiles with false, where
 * ClearListener passes true, and onLoaded() only redraws the groups.
 */
package me.appmanager.ui.Install;

import General.System.LoadListener;

// 重新扫描监听器
final class ClearRefreshListener implements LoadListener {
	// 定义变量
	private Clear clear;

	// 默认构造
	ClearRefreshListener(Clear clear) {
		this.clear = clear;
	}

	@Override
	public final void load() {
		// 初始化列表类型
		this.clear.initTypeItems();
		// 重新扫描
		this.clear.scanFiles(false);
	}

	@Override
	public final void onLoaded() {
		// 显示扫描列表
		this.clear.showTypeViews();
	}
}
