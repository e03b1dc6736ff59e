package me.appmanager.ui.StratApp;

import me.appmanager.ui.ActionListener3;

final class ActionCallback implements ActionListener3 {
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
