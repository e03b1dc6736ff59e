package app.ads;

import android.view.View;

import app.download.AppInfoBean;
import app.download.AdItemLauncher;

final class DownloadClickListener implements View.OnClickListener {
	DownloadClickListener(AppCenterAdapter appCenterAdapter, AppInfoBean appInfo, AppCenterViewHolder holder) {
		super();
		_this = appCenterAdapter;
		this.appInfo = appInfo;
	}
	final AppCenterAdapter _this;
	final AppInfoBean appInfo;
	@Override
	public final void onClick(View v) {
		AdItemLauncher.startDownload(_this._ctx, appInfo);
	}
}
