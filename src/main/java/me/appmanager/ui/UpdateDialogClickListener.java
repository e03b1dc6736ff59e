/*
 * When the user confirms, turns on the update setting in the app's default preferences file and
 * starts an update check if proxy detection returns a nonzero mode.
 */
package me.appmanager.ui;

import General.network.ProxyDetector;

import android.content.Context;
import android.content.DialogInterface;

import valroza.com.Market.apps.UpdateList;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	private Manage manage;

	UpdateDialogClickListener(final Manage manage) {
		this.manage = manage;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		Context context = this.manage.context;
		// The file name is the package name plus "_preferences", the default SharedPreferences
		// name, and commit writes it synchronously.
		context.getSharedPreferences((new StringBuilder(String.valueOf(context.getPackageName()))).append("_preferences").toString(), Context.MODE_PRIVATE).edit().putBoolean(context.getString(R.string.key_update), true).commit();
		if(ProxyDetector.detectProxyMode(this.manage.context)!=0){
			UpdateList.startUpdateCheck(this.manage.context, null);
		}
	}
}
