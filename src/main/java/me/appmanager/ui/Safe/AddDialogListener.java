/*
 * Handles a dialog button press by opening a progress dialog for the trusted-program scan,
 * reaching the screen through the scan callback's owner.
 */
package me.appmanager.ui.Safe;

import android.content.DialogInterface;

final class AddDialogListener implements DialogInterface.OnClickListener {
	private ScanCallback owner;

	AddDialogListener(ScanCallback scanCallback) {
		owner = scanCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			final int which) {

		owner.owner.progressDialog = new General.System.ProgressDialog(owner.owner.context,
				"智能提取", "信任程序扫描中....", owner.owner.addCallback);
	}
}
