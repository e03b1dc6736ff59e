/*
 * Starts the clean-up when the Clear dialog's button is pressed: creates a ProgressDialog titled
 * with the clear tab name, driven by the activity's cleanCallback, and stores it in the activity's
 * dialog field.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;

import General.System.ProgressDialog;
import me.appmanager.ui.R;

final class ClearClickListener implements DialogInterface.OnClickListener {
	private Clear clearActivity;
	ClearClickListener(Clear activity){
		this.clearActivity=activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The new dialog is kept in clearActivity.dialog so the Clear activity can still reach it
		// after this listener returns.
		clearActivity.dialog = new ProgressDialog(clearActivity.context,
				clearActivity.context.getString(R.string.tab_clear), "删除中...",
				clearActivity.cleanCallback);
	}
}
