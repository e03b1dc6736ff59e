/*
 * Handles taps in the app center list by item type. Type 1 opens a PopupDialog, 2 opens the item's
 * web page, 3 starts its download, and any other type does nothing.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import app.download.AppInfoBean;
import app.download.AdItemLauncher;

final class AppCenterItemClickListener implements AdapterView.OnItemClickListener {
	AppCenterItemClickListener(AppCenterDialog appCenterDialog) {
		super();
		_this = appCenterDialog;
	}
	final AppCenterDialog _this;
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfoBean obj = _this.items.get(position);
		switch (obj.getType()) {
		case 1: {
			final PopupDialog fsd = new PopupDialog(_this._ctx, obj);
			fsd.show();
			break;
		}
		case 2: {
			AdItemLauncher.openWeb(_this._ctx, obj);
			break;
		}
		case 3: {
			AdItemLauncher.startDownload(_this._ctx, obj);
			break;
		}
		}
	}
}
