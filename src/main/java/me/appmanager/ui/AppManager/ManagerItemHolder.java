/*
 * Caches the child views of one task or service row. sizeIconView is set only in task mode and
 * runView only in service mode, so the other one stays null.
 */
package me.appmanager.ui.AppManager;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ManagerItemHolder {
	private ManagerListAdapter owner;

	ImageView iconView;
	
	ImageView typeIconView;
	
	ImageView sizeIconView;
	
	TextView nameView;
	
	TextView infoView;
	
	CheckBox checkBox;
	
	TextView runView;
	
	ManagerItemHolder(ManagerListAdapter owner) {
		this.owner = owner;
	}
}
