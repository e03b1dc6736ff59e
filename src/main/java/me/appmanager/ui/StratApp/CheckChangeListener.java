/*
 * Copies a check box's new state into the DelItem at a fixed position in the adapter's list, so
 * the list data follows each user toggle.
 */
package me.appmanager.ui.StratApp;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	private DelAdapter adapter;
	CheckChangeListener(DelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		((DelItem) adapter.items.get(position)).checked = isChecked;
	}
}
