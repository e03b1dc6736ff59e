/*
 * Turns a dialog button press into action 0 on the stored row position, whatever button index the
 * dialog passes.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;

// 对话框选项回调
final class InstallButtonListener implements DialogInterface.OnClickListener {
	private final int position;
	// 定义变量
	private Install install;

	// 默认构造
	InstallButtonListener(Install install, int position) {
		this.install = install;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.install.onActionSelected(0, this.position);
	}
}
