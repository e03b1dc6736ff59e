/*
 * Checkbox listener that copies the checked state into the enabled flag of the AppItem at a fixed
 * index of the cache's list.
 */
package me.appmanager.ui.HardwareInfo;

import android.widget.CompoundButton;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int index;
	private ApplicationCache owner;

	ItemCheckListener(ApplicationCache cache, int i) {
		owner = cache;
		this.index = i;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		((AppItem) owner.cacheList.get(this.index)).enabled = isChecked;
	}
}
