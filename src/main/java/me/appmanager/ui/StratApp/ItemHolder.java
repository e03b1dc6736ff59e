/*
 * Holds the checkbox and name view of one DelAdapter row.
 */
package me.appmanager.ui.StratApp;

import android.widget.CheckBox;
import android.widget.TextView;

final class ItemHolder {
	CheckBox checkBox;
	private DelAdapter owner;
	TextView nameView;
	
	ItemHolder(DelAdapter delAdapter){
		// Stores only the owner, so both views start out null.
		this(delAdapter, (byte)0);
	}
	
	private ItemHolder(DelAdapter delAdapter, byte byte0) {
		owner = delAdapter;
	}
}
