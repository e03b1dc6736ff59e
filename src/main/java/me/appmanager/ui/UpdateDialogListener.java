package me.appmanager.ui;

import android.content.DialogInterface;

/**
 * 更新日志对话框的确定按钮
 */
final class UpdateDialogListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
