package me.appmanager.ui.HardwareInfo;

import android.widget.CompoundButton;

final class DefaultAppCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int index;
	private me.appmanager.ui.HardwareInfo.DefaultAppManager owner;

	DefaultAppCheckListener(me.appmanager.ui.HardwareInfo.DefaultAppManager manager, int i) {
		owner = manager;
		this.index = i;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		((AppItem) owner.items.get(this.index)).enabled = isChecked;
	}
}
