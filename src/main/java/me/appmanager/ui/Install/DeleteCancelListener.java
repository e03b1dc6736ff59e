package me.appmanager.ui.Install;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	private SoftInstall install;
	private final int position;

	DeleteCancelListener(SoftInstall install, int i) {
		this.install = install;
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		install.onActionSelected(0, position);
	}
}
