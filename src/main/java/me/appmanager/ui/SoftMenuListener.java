package me.appmanager.ui;

import android.content.Intent;

/**
 * 主界面: 程序安装或卸载后刷新可更新的数目
 */
final class SoftMenuListener implements ActionListener {
	private Soft soft;

	SoftMenuListener(final Soft soft) {
		this.soft = soft;
	}

	@Override
	public final void onAppStateChanged(Intent intent) {
		this.soft.refreshCount();
	}
}
