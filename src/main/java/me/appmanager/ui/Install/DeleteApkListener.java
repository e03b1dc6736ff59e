/*
 * Confirms deletion of one APK: it deletes the file at the captured path, then drops the entry at
 * the captured position from the shared list and refreshes the adapter.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

final class DeleteApkListener implements DialogInterface.OnClickListener {
	private final int position;
	private final String path;
	private SoftInstall install;

	DeleteApkListener(SoftInstall install, String path, int position) {
		this.install = install;
		this.path = path;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		File file = new File(path);
		// When the path is not a regular file, for example because it was already removed, nothing
		// is deleted. The entry is still dropped and success is reported.
		if (file.isFile() && !file.delete()) {
			Toast.makeText(install.context, "删除失败", Toast.LENGTH_SHORT).show();
			return;
		}
		install.apkList.remove(position);
		install.adapter.notifyDataSetChanged();
		Toast.makeText(install.context, "删除成功", Toast.LENGTH_SHORT).show();
	}
}
