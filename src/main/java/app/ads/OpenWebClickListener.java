package app.ads;

import android.view.View;

import app.download.AppInfoBean;
import app.download.AdItemLauncher;

final class OpenWebClickListener implements View.OnClickListener {
	OpenWebClickListener(AppCenterAdapter appCenterAdapter, AppInfoBean appInfo) {
		super();
		_this = appCenterAdapter;
		this.appInfo = appInfo;
	}
	final AppCenterAdapter _this;
	final AppInfoBean appInfo;
	@Override
	public final void onClick(View v) {
		AdItemLauncher.openWeb(_this._ctx, appInfo);
	}
}
