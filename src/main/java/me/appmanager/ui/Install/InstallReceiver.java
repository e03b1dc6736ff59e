/*
 * Reacts to app state broadcasts by refreshing the APK list when the package is already listed, or
 * rescanning storage when an unlisted package arrives with state 50.
 */
package me.appmanager.ui.Install;

import android.content.Intent;

import me.appmanager.ui.ActionListener;

// 定义广播接口
final class InstallReceiver implements ActionListener {
	// 定义变量
	private Install install;

	// 默认构造
	InstallReceiver(Install install) {
		this.install = install;
	}

	@Override
	public final void onAppStateChanged(Intent intent) {
		// 获取数据
		String packageName = intent.getExtras().getString("application_packname");
		int state = intent.getExtras().getInt("application_state");
		boolean installed = false;
		// Only state 50 sets installed; 10 and every other value leave it false, so no rescan
		// follows.
		if (state != 10) {
			if (state == 50) {
				installed = true;
			}
		}
		// 更新列表
		boolean found = false;
		for (int i = 0; i < Install.apkList.size(); i++) {
			if (Install.apkList.get(i).packageName.equals(packageName)) {
				found = true;
				// 刷新列表
				this.install.adapter.notifyDataSetChanged();
				break;
			}
		}
		// 重新构建界面
		if (!found && installed) {
			this.install.startScan();
		}
	}
}
