package me.appmanager.ui;

import android.content.DialogInterface;

/**
 * 选中方案对话框: 选中一项后应用
 */
final class ShowModeClickListener implements DialogInterface.OnClickListener {
	private FunctionButton owner;

	ShowModeClickListener(final FunctionButton owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.showMode = which;
		this.owner.updateSettingButton();
		this.owner.dialogInstance.dismiss();
		this.owner.menuCallback.onShowModeChanged();
	}
}
