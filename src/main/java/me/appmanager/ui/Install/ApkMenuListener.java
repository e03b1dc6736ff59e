/*
 * Passes a menu choice on to the Install screen's item listener, sending the chosen index as the
 * action and the stored row position as the target.
 */
package me.appmanager.ui.Install;

import General.System.IndexCallback;

// 选项切换回调
final class ApkMenuListener implements IndexCallback {
	private final int position;
	// 定义变量
	private Install install;

	// 默认构造
	ApkMenuListener(Install install, int position) {
		this.install = install;
		this.position = position;
	}

	@Override
	public final void onSelected(int index) {
		this.install.itemListener.onItemAction(index, this.position);
	}
}
