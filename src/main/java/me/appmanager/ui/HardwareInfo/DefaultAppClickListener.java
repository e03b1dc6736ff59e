/*
 * Opens details for the package of the item at a fixed index when its row is clicked, choosing how
 * by SDK level.
 */
package me.appmanager.ui.HardwareInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.appmanager.ui.MyApplicationInfo;

final class DefaultAppClickListener implements View.OnClickListener {
	private final int index;
	private DefaultAppManager owner;

	DefaultAppClickListener(DefaultAppManager manager, int i) {
		owner = manager;
		this.index = i;
	}

	@Override
	public final void onClick(View v) {
		// Below SDK 8 the app's own MyApplicationInfo activity is started with the package name in
		// the "application_packname" extra; otherwise the package name goes to
		// AppLauncher.openAppDetails.
		if (General.System.ProcessManager.getSdkVersion() < 8) {
			Context context = owner.context;
			String packname = ((AppItem) owner.items.get(this.index)).packageName;
			Intent intent = new Intent();
			intent.setClass(context, MyApplicationInfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("application_packname", packname);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			General.System.AppLauncher.openAppDetails(
					owner.context,
					((AppItem) owner.items.get(this.index)).packageName);
		}
	}
}
