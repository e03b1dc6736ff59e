/*
 * Opens a PopupDialog for the item without the outer margin, using the response handler's
 * activity.
 */
package app.ads;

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
		PopupDialog dialog = new PopupDialog(parent.activity, appInfo);
		dialog.setNoMargin();
		dialog.show();
	}
}
