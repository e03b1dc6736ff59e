package me.appmanager.ui;

import android.app.Activity;

import General.View.popup.SharePopup;

/**
 * 设置界面标题栏的弹出菜单
 */
final class SettingsPopup extends SharePopup {

	SettingsPopup(final Activity activity) {
		super(activity);
	}
}
