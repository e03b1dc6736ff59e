package app.ads;

import android.app.Activity;

import app.download.AppInfoBean;

final class PopupDisplayTask implements Runnable {
	PopupDisplayTask(PopupResponseHandler popupResponseHandler, AppInfoBean appInfo) {
		parent = popupResponseHandler;
		this.appInfo = appInfo;
	}
	final PopupResponseHandler parent;
	final AppInfoBean appInfo;
	@Override
	public final void run() {
		AdManager manager = parent.manager;
		Activity ctx = parent.activity;
		AppInfoBean appInfo = this.appInfo;
		PopupDialog dialog = new PopupDialog(ctx, appInfo);
		dialog.setNoMargin();
		dialog.show();
	}
}
