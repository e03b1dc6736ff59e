/*
 * Builds and handles the options menu. The three item groups are 3, 1 and 2, and only one is
 * visible at a time, chosen from the tab index read out of the "index" entry of the bundle. Menu
 * selections are routed by item id to activity launches or to the listener callbacks.
 */
package me.appmanager.ui;

import General.System.AppLauncher;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public final class SoftMenuController {
	private OptionsMenuListener listener;
	private Activity activity;
	/**
	 * Stays 0 when no bundle is given, and 0 selects group 1.
	 */
	private int tabIndex = 0;

	public SoftMenuController(final Bundle bundle, final Activity activity,
			final OptionsMenuListener listener) {
		this.activity = activity;
		this.listener = listener;
		if (bundle != null) {
			this.tabIndex = bundle.getInt("index");
		}
	}

	/**
	 * Several item ids appear in more than one group. handleMenuItem switches on the id alone, so
	 * the same entry acts the same way in any group. Group 3 starts visible.
	 */
	public static boolean addMenuItems(Menu menu) {
		menu.add(3, R.id.soft_menu_about, 0,
				R.string.soft_about).setIcon(R.xml.menu_about);
		menu.add(3, R.id.soft_menu_safe, 1,
				R.string.soft_help_safe).setIcon(R.xml.menu_safe);
		menu.add(3, R.id.soft_menu_share, 2,
				R.string.soft_share).setIcon(R.xml.menu_lock);
		menu.add(1, R.id.soft_menu_reload, 0,
				R.string.soft_help_reload).setIcon(R.xml.menu_reload);
		menu.add(1, R.id.soft_menu_safe, 1,
				R.string.soft_help_safe).setIcon(R.xml.menu_safe);
		menu.add(1, R.id.soft_menu_share, 2,
				R.string.soft_share).setIcon(R.xml.menu_lock);
		menu.add(2, R.id.soft_menu_reload, 0,
				R.string.soft_help_reload).setIcon(R.xml.menu_reload);
		menu.add(2, R.id.soft_menu_safe, 1,
				R.string.soft_help_safe).setIcon(R.xml.menu_safe);
		menu.add(2, R.id.soft_menu_help, 2,
				R.string.startapp_help_title).setIcon(R.xml.menu_help);
		menu.setGroupVisible(3, true);
		menu.setGroupVisible(1, false);
		menu.setGroupVisible(2, false);
		return true;
	}

	public final void handleMenuItem(MenuItem menuitem) {
		switch (menuitem.getItemId()) {
			case R.id.soft_menu_about: {
				AppLauncher.launch(this.activity, About.class);
				break;
			}
			case R.id.soft_menu_reload: {
				// Reload and help do nothing when the listener is null.
				if (this.listener != null) {
					this.listener.onReload();
				}
				break;
			}
			case R.id.soft_menu_safe: {
				SoftSetting.openSoftSafe(this.activity);
				break;
			}
			case R.id.soft_menu_share: {
				AppLauncher.share(this.activity);
				break;
			}
			case R.id.soft_menu_help: {
				if (this.listener != null) {
					this.listener.onHelp();
				}
				break;
			}
		}
	}

	public final boolean updateMenuVisibility(Menu menu) {
		// Picks the menu group that matches the current tab index.
		int i;
		// -1 selects group 3; 0, 4, 6 and 8 select group 1; any other index selects group 2. For
		// example, index 3 shows reload, safe and help.
		switch (this.tabIndex) {
			case -1:
				i = 3;
				break;
			case 0:
			case 4:
			case 6:
			case 8:
				i = 1;
				break;
			default:
				i = 2;
				break;
		}
		switch (i) {
			case 1: {
				menu.setGroupVisible(3, false);
				menu.setGroupVisible(1, true);
				menu.setGroupVisible(2, false);
				break;
			}
			case 2: {
				menu.setGroupVisible(3, false);
				menu.setGroupVisible(1, false);
				menu.setGroupVisible(2, true);
				break;
			}
			default:{
				menu.setGroupVisible(3, true);
				menu.setGroupVisible(1, false);
				menu.setGroupVisible(2, false);
				break;
			}
		}
		return true;
	}
}
