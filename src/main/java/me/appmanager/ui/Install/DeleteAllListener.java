/*
 * On confirmation, tries to delete the file of each checked APK item, removes from the shared
 * apkList the items whose file was deleted or was not a regular file, refreshes the adapter and
 * reports the count.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

// 删除确认监听器
final class DeleteAllListener implements DialogInterface.OnClickListener {
	// 定义变量
	private Install install;

	// 默认构造
	DeleteAllListener(Install install) {
		this.install = install;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 删除所有选中的文件
		int deleteNumber = 0;
		// Walking backwards lets remove(i) run without shifting entries not yet visited.
		for (int i = Install.apkList.size() - 1; i >= 0; i--) {
			if (Install.apkList.get(i).enabled) {
				// 定义文件对象
				File file = new File(Install.apkList.get(i).filePath);
				// 删不掉的文件留在列表中
				if (file.isFile() && !file.delete()) {
					continue;
				}
				// 更改选中状态
				Install.apkList.get(i).enabled = false;
				// 移除文件列表
				Install.apkList.remove(i);
				deleteNumber++;
			}
		}
		// 刷新列表界面
		this.install.adapter.notifyDataSetChanged();
		// 显示提示
		if (deleteNumber > 0) {
			// Shown only when at least one entry was removed; a failed delete keeps its entry and
			// is not counted.
			Toast.makeText(this.install.context,
					"成功删除" + deleteNumber + "个APK包", Toast.LENGTH_SHORT).show();
		}
	}
}
