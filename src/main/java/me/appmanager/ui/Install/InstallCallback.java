/*
 * Handles the options menu for Install: help does nothing, and reload clears the scan flag before
 * starting a new scan.
 */
package me.appmanager.ui.Install;

import me.appmanager.ui.OptionsMenuListener;

// 定义活动切换接口
final class InstallCallback implements OptionsMenuListener {
	// 定义变量
	private Install install;

	// 默认构造
	InstallCallback(Install install) {
		this.install = install;
	}

	@Override
	public final void onHelp() {
	}

	@Override
	public final void onReload() {
		// 初始化类型视图
		Install.resetScanFlag(this.install);
		// 重新初始化
		this.install.startScan();
	}
}
