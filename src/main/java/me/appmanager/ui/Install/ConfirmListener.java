/*
 * Handles a dialog button press by passing action code 1 and the bound list position to
 * Install.onActionSelected; the pressed button is ignored.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;

// 操作确认监听器
final class ConfirmListener implements DialogInterface.OnClickListener {
	// 定义变量
	private final int position;
	private Install install;

	// 默认构造
	ConfirmListener(Install install, int position) {
		this.install = install;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.install.onActionSelected(1, this.position);
	}
}
