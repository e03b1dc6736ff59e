/*
 * Dialog button handler that runs action 0 on the install screen for the position captured when
 * the dialog was built; which button was pressed is ignored.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;

final class SoftInstallButtonListener implements DialogInterface.OnClickListener {
	private SoftInstall install;
	private final int position;

	SoftInstallButtonListener(SoftInstall install, int position) {
		this.install = install;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		install.onActionSelected(0, position);
	}
}
