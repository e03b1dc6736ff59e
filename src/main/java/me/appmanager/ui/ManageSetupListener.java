/*
 * Runs as a load callback for Manage. load() builds the update list. onLoaded() then registers two
 * broadcast receivers on the Manage context, refreshes the adapter, and handles an empty result.
 * Receivers are registered only while their Manage fields are still null, so repeated loads do not
 * register them twice.
 */
package me.appmanager.ui;

import General.System.AlertHelper;
import General.System.LoadListener;

import android.content.IntentFilter;
import android.widget.Toast;

import app.Market.DownLoad.ApplicationReceiver;
import valroza.com.Market.apps.UpdateList;

final class ManageSetupListener implements LoadListener {
	private Manage manage;

	ManageSetupListener(final Manage manage) {
		this.manage = manage;
	}

	public final void load() {
		this.manage.marketHelper = new UpdateList(this.manage.context);
	}

	public final void onLoaded() {
		if (this.manage.appReceiver == null) {
			this.manage.appReceiver = new ApplicationReceiver(this.manage.downloadListener, this.manage.marketHelper);
			IntentFilter intentfilter = new IntentFilter();
			// The action name is the package name plus ".application.change", so only broadcasts
			// scoped to this app match.
			intentfilter.addAction((new StringBuilder(String.valueOf(this.manage.context.getPackageName()))).append(".application.change").toString());
			this.manage.context.registerReceiver(this.manage.appReceiver, intentfilter);
		}
		if (this.manage.updateReceiver == null) {
			this.manage.updateReceiver = new AppUpdateReceiver(this.manage);
			IntentFilter intentfilter1 = new IntentFilter();
			intentfilter1.addAction((new StringBuilder(String.valueOf(this.manage.context.getPackageName()))).append(".app.update").toString());
			this.manage.context.registerReceiver(this.manage.updateReceiver, intentfilter1);
		}
		this.manage.updateAdapter();
		// With no update items, a toast is shown if updates are enabled; otherwise a confirm
		// dialog offers to turn them on through the manage click listener.
		if(this.manage.marketHelper.items.size()<=0){
			if (SoftSettingApp.isUpdateEnabled(this.manage.context)) {
				Toast.makeText(this.manage.context, R.string.market_update_null, Toast.LENGTH_LONG).show();
			}else{
				String title=this.manage.context.getString(R.string.update_open_title);
				String message=this.manage.context.getString(R.string.update_open_msg);
				AlertHelper.showConfirm(this.manage.context, title, message, "开启", this.manage.clickListener);
			}
		}
	}
}
