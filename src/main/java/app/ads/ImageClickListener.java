/*
 * Acts on the banner item at AdView's currentIndex. Type 1 shows a PopupDialog, 2 opens a web
 * page, 3 starts a download, and other types are ignored.
 */
package app.ads;

import android.view.View;

import app.download.AppInfoBean;
import app.download.AdItemLauncher;

final class ImageClickListener implements View.OnClickListener {
	ImageClickListener(AdView adView) {
		super();
		_this = adView;
	}
	final AdView _this;
	@Override
	public final void onClick(View v) {		
		AppInfoBean obj = _this.showList.get(_this.currentIndex);

		switch (obj.getType()) {
		case 1: {
			PopupDialog fsd = new PopupDialog(_this._ctx, obj);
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
