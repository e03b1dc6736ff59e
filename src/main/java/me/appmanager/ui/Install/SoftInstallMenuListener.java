/*
 * Handles reload for SoftInstall by tab: on the install tab it resets the scan flag and refreshes,
 * otherwise it asks the current activity to refresh; help does nothing.
 */
package me.appmanager.ui.Install;

import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.Refreshable;

// 定义活动切换接口
final class SoftInstallMenuListener implements OptionsMenuListener {
	// 定义变量
	private SoftInstall install;

	// 默认构造
	SoftInstallMenuListener(SoftInstall install) {
		this.install = install;
	}

	@Override
	public final void onHelp() {
	}

	@Override
	public final void onReload() {
		// 判断标签栏是否存在
		if (this.install.tabHost != null) {
			// 刷新APK安装包列表
			if (this.install.tabHost.getCurrentTabTag().equals("install")) {
				// 初始化类型视图
				SoftInstall.resetScanFlag(this.install);
				// 重新初始化
				this.install.refresh();
			}
			// 刷新缓存垃圾列表
			else {
				// 刷新活动界面中的参数
				Refreshable activity = (Refreshable) this.install
						.getCurrentActivity();
				// A null current activity is skipped, and when the screen has no tab host the
				// whole reload does nothing.
				if (activity != null) {
					// 刷新缓存列表
					activity.refresh();
				}
			}
		}
	}
}
