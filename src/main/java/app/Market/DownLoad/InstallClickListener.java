package app.Market.DownLoad;

import General.System.AppLauncher;
import General.download.Downloader;

import android.content.Context;
import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
	private DownloadTask task;
	private final Context context;

	InstallClickListener(DownloadTask paramDownloadTask, Context paramContext) {
		this.task = paramDownloadTask;
		this.context = paramContext;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		AppLauncher.installApk(this.context,
				Downloader.getDownloadPath(this.task.info.url));
	}
}
