/*
 * Dialog button listener that dismisses the ConfirmDialog given at construction.
 */
package me.appmanager.ui.HardwareInfo;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private final General.View.AlertDialog.ConfirmDialog dialog;
	private PhoneInfoHandler owner;

	DismissDialogListener(PhoneInfoHandler handler, General.View.AlertDialog.ConfirmDialog dialog) {
		owner = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The DialogInterface and which arguments are ignored, so every button bound to this
		// listener closes the same stored dialog.
		this.dialog.dismiss();
	}
}
