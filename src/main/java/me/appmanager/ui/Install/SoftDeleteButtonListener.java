/*
 * Delete-button handler for the APK detail dialog: it calls SoftInstall.onActionSelected with
 * action 1 and the stored position, which asks to confirm deleting the file.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;

final class SoftDeleteButtonListener implements DialogInterface.OnClickListener {
	private SoftInstall install;
	private final int position;
	SoftDeleteButtonListener(SoftInstall activity,int pos){
		this.install=activity;
		position=pos;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		install.onActionSelected(1,position);
	}
}
