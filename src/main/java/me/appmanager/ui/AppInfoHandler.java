package me.appmanager.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 软件信息读取完成(0)、软件不存在(1)、清除缓存后返回(2)
 */
final class AppInfoHandler extends Handler {
	private MyApplicationInfo info;

	AppInfoHandler(final MyApplicationInfo info) {
		this.info = info;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			info.loadAppInfo();
			info.loadPermissions();
			info.loadReceivers();
			info.refreshButtons();
			info.loadingDialog.dismiss();
			break;
		case 1:
			info.loadingDialog.dismiss();
			Toast.makeText(info, "该软件不存在！", Toast.LENGTH_SHORT).show();
			info.finish();
			break;
		case 2:
			info.cacheCleared = false;
			info.loadAppInfo();
			info.refreshButtons();
			break;
		}
	}
}
