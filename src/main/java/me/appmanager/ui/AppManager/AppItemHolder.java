/*
 * Holds the child views of one app row so that a recycled row can be refilled without looking up
 * each view again.
 */
package me.appmanager.ui.AppManager;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder {
	private AppAdapter owner;

	ImageView iconView;
	
	ImageView typeIconView;
	
	TextView nameView;
	
	TextView infoView;
	
	Button runButton;
	
	AppItemHolder(AppAdapter owner) {
		this.owner = owner;
	}
}
