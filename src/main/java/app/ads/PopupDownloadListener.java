/*
 * Handles the popup's download button. Type 1 starts a download, type 2 opens a web page, and
 * other types do nothing. The dialog is dismissed in every case.
 */
package app.ads;

import android.view.View;

import app.download.AdItemLauncher;

final class PopupDownloadListener implements View.OnClickListener {
				PopupDownloadListener(PopupDialog fullscreenDialog) {
		super();
		parent = fullscreenDialog;
	}
	final PopupDialog parent;
	@Override
	public final void onClick(View v) {
		if(parent.item.getType() == 1) {

			AdItemLauncher.startDownload(parent.activity, parent.item);
		} else if(parent.item.getType() == 2) {
			
			AdItemLauncher.openWeb(parent.activity, parent.item);
		}
		parent.dialog.dismiss();
	}
}
