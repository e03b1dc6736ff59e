/*
 * Launches the app of the clicked row. The package name is looked up in the adapter's items at
 * click time, using the position captured when the listener was made.
 */
package me.appmanager.ui.AppManager;

import android.view.View;

import General.System.AppLauncher;

final class LaunchAppClickListener implements View.OnClickListener {
	private AppAdapter owner;
	
	private final int position;
	
	LaunchAppClickListener(AppAdapter owner, int position) {
		this.owner = owner;
		
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		AppLauncher.launch(this.owner.context, 
				((ManagedItem) this.owner.items.get(this.position)).packageName);
	}
}
