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
		String path = intent.getExtras().getString("application_packname");
		int state = intent.getExtras().getInt("application_state");
		boolean install = false;
		if (state != 10) {
			if (state == 50) {
				install = true;
			}
		}
		// 更新列表
		boolean cmp = false;
		for (int i = 0; i < Install.apkList.size(); i++) {
			if (Install.apkList.get(i).packageName.equals(path)) {
				cmp = true;
				// 刷新列表
				this.install.adapter.notifyDataSetChanged();
				break;
			}
		}
		// 重新构建界面
		if (!cmp && install) {
			this.install.startScan();
		}
	}
}
