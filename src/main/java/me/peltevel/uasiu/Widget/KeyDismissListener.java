package me.peltevel.uasiu.Widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import General.View.AlertDialog.ConfirmDialog;

/**
 * 返回键: 关闭对话框与其所在的界面
 */
final class KeyDismissListener implements DialogInterface.OnKeyListener {

	private Activity owner;
	private ConfirmDialog dialog;

	KeyDismissListener(Activity owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			owner.finish();
			return true;
		}
		return false;
	}
}
