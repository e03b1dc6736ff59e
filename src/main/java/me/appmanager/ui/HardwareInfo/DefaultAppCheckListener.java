/*
 * Copies a row checkbox's state into the enabled flag of the item at the index fixed at
 * construction; clearSelected later acts on items with that flag set.
 */
package me.appmanager.ui.HardwareInfo;

import android.widget.CompoundButton;

final class DefaultAppCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int index;
	private DefaultAppManager owner;

	DefaultAppCheckListener(DefaultAppManager manager, int i) {
		owner = manager;
		this.index = i;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		((AppItem) owner.items.get(this.index)).enabled = isChecked;
	}
}
