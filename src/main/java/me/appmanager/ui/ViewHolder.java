package me.appmanager.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	private SoftListAdapter owner;
	ImageView iconView;
	TextView nameView;
	TextView versionView;
	TextView sizeView;

	ViewHolder(final SoftListAdapter faAdapter) {
		this.owner = faAdapter;
	}
}
