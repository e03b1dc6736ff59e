/*
 * Dialog button handler that installs the APK already at the download path for the task's URL,
 * without starting a download or touching the registry.
 */
package app.Market.DownLoad;

import General.System.AppLauncher;
import General.download.Downloader;

import android.content.Context;
import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
	private DownloadTask task;
	private final Context context;

	InstallClickListener(DownloadTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		AppLauncher.installApk(this.context,
				Downloader.getDownloadPath(this.task.info.url));
	}
}
