/*
 * Forwards each list item action, with its row position, straight to the Install screen's
 * onActionSelected.
 */
package me.appmanager.ui.Install;

import me.appmanager.ui.AppItemListener;

// 事件操作回调
final class InstallEventHandler extends AppItemListener {
	// 定义变量
	private Install install;

	// 默认构造
	InstallEventHandler(Install install) {
		this.install = install;
	}

	@Override
	public final void onItemAction(int action, int position) {
		this.install.onActionSelected(action, position);
	}
}
