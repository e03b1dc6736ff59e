/*
 * Routes toolbar events to the SoftInstall screen: the sort button asks it to confirm a batch
 * delete, and a show-mode change refreshes the check states.
 */
package me.appmanager.ui.Install;

import me.appmanager.ui.ToolbarListener;

// 定义活动切换接口
final class SoftCallback implements ToolbarListener {
	// 定义变量
	private SoftInstall install;

	// 默认构造
	SoftCallback(SoftInstall install) {
		this.install = install;
	}

	@Override
	public final void onSortClicked() {
		this.install.confirmBatchDelete();
	}

	@Override
	public final void onShowModeChanged() {
		// 刷新勾选状态
		this.install.refreshSelection();
	}
}
