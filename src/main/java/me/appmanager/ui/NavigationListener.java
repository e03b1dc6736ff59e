package me.appmanager.ui;

import android.app.Activity;

import General.View.popup.SharePopup;

/**
 * 设置界面标题栏的弹出菜单
 */
final class NavigationListener extends SharePopup {

	NavigationListener(final Activity activity) {
		super(activity);
	}
}
