/*
 * On confirmation, deletes one APK file, removes its entry from the shared apkList at the stored
 * position, then refreshes the list and reports success.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

// 删除确认监听器
final class DeleteOneListener implements DialogInterface.OnClickListener {
	private final String path;
	// 定义变量
	private final int position;

	private Install install;

	// 默认构造
	DeleteOneListener(Install install, String path, int position) {
		this.install = install;
		this.path = path;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 删除文件
		File file = new File(this.path);
		// A failed delete keeps the entry and reports failure; a path that is not a regular file
		// skips deletion and its entry is still removed.
		if (file.isFile() && !file.delete()) {
			Toast.makeText(this.install.context, "删除失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// 移除文件列表
		Install.apkList.remove(this.position);
		// 刷新列表界面
		this.install.adapter.notifyDataSetChanged();
		// 显示提示
		Toast.makeText(this.install.context, "删除成功", Toast.LENGTH_SHORT)
				.show();
	}
}
