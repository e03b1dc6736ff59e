/*
 * Holds the icon and text views of one list row, so a row's views can be stored together for
 * reuse.
 */
package me.appmanager.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	private SoftListAdapter owner;
	ImageView iconView;
	TextView titleView;
	TextView summaryView;
	TextView countView;

	ViewHolder(final SoftListAdapter adapter) {
		this.owner = adapter;
	}
}
