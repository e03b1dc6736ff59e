/*
 * Responds to a dialog button by opening a second dialog from the soft_help_next layout, with
 * define and cancel labels and null as the last argument.
 */
package me.appmanager.ui.AppManager;

import android.content.Context;
import android.content.DialogInterface;

import General.System.AlertHelper;
import me.appmanager.ui.R;

final class AppHelpDialogListener implements DialogInterface.OnClickListener {
	private AppManager manager;
	
	private final Context context;
	
	AppHelpDialogListener(AppManager manager, Context context) {
		this.manager = manager;
		
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Labels come from the manager's context, while the dialog is shown on the constructor's
		// context.
		String btn1 = this.manager.context.getString(R.string.alt_define);
		String btn2 = this.manager.context.getString(R.string.alt_cancel);
		
		AlertHelper.showDialog(this.context, R.layout.soft_help_next, btn1, btn2, null);
	}
}
