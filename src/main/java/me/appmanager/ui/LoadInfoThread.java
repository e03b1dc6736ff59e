package me.appmanager.ui;

import android.content.pm.PackageManager;

import me.appmanager.ui.db.AppDataStore;

/**
 * 后台读取软件信息, 完成后通知界面(0 已读取, 1 软件不存在)
 */
final class LoadInfoThread extends Thread {
	private MyApplicationInfo info;

	LoadInfoThread(final MyApplicationInfo info) {
		this.info = info;
	}

	public final void run() {
		int what = 0;
		try {
			info.packageManager = info.getPackageManager();
			info.appInfo = info.packageManager.getApplicationInfo(info.packName, 0);
			info.packageInfo = info.packageManager.getPackageInfo(info.packName,
					PackageManager.GET_PERMISSIONS | PackageManager.GET_RECEIVERS);
			info.safeList = new AppDataStore(info.context);
			info.inSafeList = info.safeList.exists(info.packName);
			info.forbidAutoStart = info.safeList.hasTask(info.packName);
		} catch (PackageManager.NameNotFoundException e) {
			what = 1;
		}
		info.infoHandler.sendEmptyMessage(what);
	}
}
