/*
 * Click listener that passes the cache's context and the package name of the AppItem at a fixed
 * cache-list index to AppLauncher.openAppDetails.
 */
package me.appmanager.ui.HardwareInfo;

import android.view.View;

final class ItemClearListener implements View.OnClickListener {
	private final int index;
	private ApplicationCache owner;

	ItemClearListener(ApplicationCache cache, int i) {
		owner = cache;
		this.index = i;
	}

	@Override
	public final void onClick(View v) {
		General.System.AppLauncher.openAppDetails(owner.context,
				((AppItem) owner.cacheList.get(this.index)).packageName);
	}
}
