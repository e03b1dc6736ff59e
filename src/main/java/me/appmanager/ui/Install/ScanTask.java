/*
 * Runs the APK scan: load scans storage and resets the scan flag, then onLoaded reports the count,
 * sorts the shared apkList and binds or refreshes the list adapter.
 */
package me.appmanager.ui.Install;

import android.widget.Toast;

import java.util.Arrays;

import General.System.LoadListener;

// 查找所有APK安装包逻辑
final class ScanTask implements LoadListener {
	// 定义变量
	private Install install;

	// 默认构造
	ScanTask(Install install) {
		this.install = install;
	}

	@Override
	public final void load() {
		// 查找所有APK安装包
		Install.scanStorage(this.install);
		// 初始化类型视图
		Install.resetScanFlag(this.install);
	}

	@Override
	public final void onLoaded() {
		// 提示扫描结果
		String message = "共扫描到" + Install.apkList.size() + "个APK安装包";
		this.install.scanDialog.setMessage(message);
		// 显示扫描结果
		this.install.showTabCount(Install.apkList.size());
		// 排序apkList
		if (Install.apkList.size() > 0) {
			// 定义变量
			Object items[] = Install.apkList.toArray();
			// 按照优先级排序
			Arrays.sort(items, new ApkDateComparator());
			// Arrays.sort on objects is stable, so after the date sort, sorting by system number
			// and then by state leaves state as the main key, system number second and newest date
			// last.
			Arrays.sort(items, new ApkSystemNumberComparator());
			Arrays.sort(items, new ApkPriorityComparator());
			// 添加排序数据
			Install.apkList.clear();
			for (int i = 0; i < items.length; i++) {
				Install.apkList.add((ApkItem) items[i]);
			}
			// 刷新勾选状态
			this.install.refreshSelection();
			// 定义列表适配器
			if (this.install.adapter == null) {
				// 准备列表界面
				this.install.itemListener.onListLoaded();
				// The adapter is created only on the first non-empty result, after onListLoaded;
				// later scans reuse it on the same apkList.
				this.install.adapter = new ApkListAdapter(this.install.context,
						Install.apkList);
				this.install.listView.setAdapter(this.install.adapter);
			}
			// 更新列表适配器
			this.install.adapter.notifyDataSetChanged();
		} else {
			// 显示提示
			Toast.makeText(this.install.context, "存储卡没有任何APK安装包！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
