package me.appmanager.ui.Install;

import me.appmanager.ui.ActionListener2;

// 定义活动切换接口
final class InstallCallback implements ActionListener2 {
	// 定义变量
	private Install install;

	// 默认构造
	InstallCallback(Install install) {
		this.install = install;
	}

	@Override
	public final void onOpen() {
	}

	@Override
	public final void onRefresh() {
		// 初始化类型视图
		this.install.initTypeItems();
		// 重新初始化
		this.install.startScan();
	}
}
