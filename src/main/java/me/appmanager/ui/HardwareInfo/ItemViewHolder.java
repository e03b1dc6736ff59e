/*
 * Package-private view references for one row of a battery list, kept alongside the
 * BatteryListAdapter passed in.
 */
package me.appmanager.ui.HardwareInfo;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
	LinearLayout contentLayout;
	CheckBox checkBox;
	TextView infoView;
	LinearLayout iconLayout;
	TextView summaryView;
	TextView titleView;
	private BatteryListAdapter adapter;

	public ItemViewHolder(BatteryListAdapter adapter) {
		this.adapter = adapter;
	}
}
