/*
 * Handles app state broadcasts for the install screen. A package already in the APK list makes the
 * adapter redraw. Otherwise, an install refreshes the screen, but only while the install tab is
 * shown.
 */
package me.appmanager.ui.Install;

import android.content.Intent;

import me.appmanager.ui.ActionListener;

final class PackageStateReceiver implements ActionListener {
	private SoftInstall install;

	PackageStateReceiver(SoftInstall install) {
		this.install = install;
	}

	@Override
	public final void onAppStateChanged(Intent intent)
	{
		String packageName = intent.getExtras().getString("application_packname");
		int state = intent.getExtras().getInt("application_state");
		boolean installed = false;
		// Only a state of exactly 50 counts as installed.
		if (state != 10 && state == 50)
		{
			installed = true;
		}
		boolean listUpdated = false;
		int i = 0;
		// Stops at the first matching package, so duplicate entries still give a single redraw.
		while (i < install.apkList.size())
		{
			if (install.apkList.get(i).packageName.equals(packageName))
			{
				install.adapter.notifyDataSetChanged();
				listUpdated = true;
				break;
			}
			++i;
		}
		if (!listUpdated && installed) {
			if (install.tabHost != null && install.tabHost.getCurrentTabTag().equals("install")) {
				install.refresh();
			}
		}
	}
}
