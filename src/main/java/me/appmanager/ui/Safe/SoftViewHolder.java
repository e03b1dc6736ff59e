/*
 * Caches the two image views and four text views of one software row, so SoftSafeAdapter can bind
 * them without repeated lookups.
 */
package me.appmanager.ui.Safe;

import android.widget.ImageView;
import android.widget.TextView;

final class SoftViewHolder
{
	ImageView appIcon;
	TextView dateText;
	TextView infoText;
	TextView nameText;
	TextView sizeText;
	ImageView typeIcon;
	private SoftSafeAdapter adapter;

	SoftViewHolder(SoftSafeAdapter softSafeAdapter)
	{
		this.adapter = softSafeAdapter;
	}
}
