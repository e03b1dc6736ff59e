/*
 * Handles the options menu: reload rescans when the start tab is current and otherwise refreshes
 * the current tab's activity; help is delegated to StarApp.
 */
package me.appmanager.ui.StratApp;

import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.Refreshable;

final class StarMenuListener implements OptionsMenuListener {
	private StarApp owner;

	StarMenuListener(StarApp starapp) {
		owner = starapp;
	}

	@Override
	public final void onReload() {
		// Without a tab host there is no current tab, so reload does nothing.
		if (owner.tabHost == null) {
			return;
		}
		String tabTag = owner.tabHost.getCurrentTabTag();
		if (tabTag.equals("start")) {
			StarApp.markScanPending(owner);
			owner.refresh();
		} else {
			Refreshable currentActivity = (Refreshable) owner.getCurrentActivity();
			if (currentActivity != null)
				currentActivity.refresh();
		}
	}
	
	@Override
	public final void onHelp() {
		owner.showHelp(owner);
	}
}
