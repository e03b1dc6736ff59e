/*
 * Applies an application state broadcast to StarApp's list. The first entry with the matching
 * package gets its running and blocked flags updated, and it is dropped if the broadcast marks it
 * as removed or added to the safe list. If no entry matched, the state reports an addition and the
 * start tab is current, the whole list is rescanned.
 */
package me.appmanager.ui.StratApp;

import android.content.Intent;

import me.appmanager.ui.ActionListener;

final class AppStateCallback implements ActionListener {
	private StarApp owner;

	AppStateCallback(StarApp starapp) {
		owner = starapp;
	}

	@Override
	public final void onAppStateChanged(Intent intent) {
		String packageName = intent.getExtras().getString(
				"application_packname");
		int state = intent.getExtras().getInt(
				"application_state");
		boolean open = intent.getExtras().getBoolean(
				"application_open");
		boolean addSafe = intent.getExtras().getBoolean(
				"application_addsafe");
		boolean hasTask = intent.getExtras().getBoolean(
				"application_task");

		boolean added = false;
		boolean removed = false;
		// Only states 10 and 50 are acted on: 10 removes a matching entry, and 50 can trigger a
		// rescan.
		if (state == 10) {
			removed = true;
		} else if (state == 50) {
			added = true;
		}

		boolean handled = false;
		for (int j = 0; j < owner.apps.size(); j++) {
			if (!((AppInfo) owner.apps.get(j)).packageName
					.equals(packageName))
				continue;

			if (open) {
				((AppInfo) owner.apps.get(j)).position = 1;
			} else {
				((AppInfo) owner.apps.get(j)).position = 0;
			}
			if (hasTask) {
				((AppInfo) owner.apps.get(j)).level = 1;
			} else {
				((AppInfo) owner.apps.get(j)).level = 0;
			}
			// The loop breaks right after this removal, so the shifted indexes are never visited.
			if (addSafe || removed) {
				owner.apps.remove(j);
			}
			owner.appAdapter.notifyDataSetChanged();
			handled = true;
			break;
		}
		
		if (!handled && added && owner.tabHost != null) {
			String tabTag = owner.tabHost.getCurrentTabTag();
			if (tabTag.equals("start")){
				owner.refresh();
			}
		}

	}

}
