package me.appmanager.ui;

import android.content.Intent;

/**
 * 软件信息界面: 本软件被卸载时关闭, 状态改变时刷新按钮
 */
final class AppInfoActionListener implements ActionListener {
	private MyApplicationInfo info;

	AppInfoActionListener(final MyApplicationInfo info) {
		this.info = info;
	}

	@Override
	public final void onAppStateChanged(Intent intent) {
		if (!info.packName.equals(intent.getStringExtra("application_packname"))) {
			return;
		}
		if (intent.getIntExtra("application_state", 0) == 10) {
			info.finish();
		} else {
			info.running = intent.getBooleanExtra("application_open", info.running);
			info.inSafeList = intent.getBooleanExtra("application_addsafe", info.inSafeList);
			info.forbidAutoStart = intent.getBooleanExtra("application_task", info.forbidAutoStart);
			info.refreshButtons();
		}
	}
}
