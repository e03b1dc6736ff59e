/*
 * Forwards toolbar events to StarApp: sort clicks apply the checked items, and show-mode changes
 * refresh its filter.
 */
package me.appmanager.ui.StratApp;

import me.appmanager.ui.ToolbarListener;

final class ActionCallback implements ToolbarListener {
	private StarApp owner;

	ActionCallback(StarApp starapp) {
		owner = starapp;
	}

	@Override
	public final void onSortClicked() {
		owner.applyChecked();
	}

	@Override
	public final void onShowModeChanged() {
		owner.refreshFilter();
	}
}
