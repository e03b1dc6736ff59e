/*
 * Drives one APK download from request to install. obtain returns the registered task for an
 * ApkInfo id or builds a new one. The constructor either offers a dialog, when a complete and
 * parseable file already exists, or calls start. start creates the Downloader and notification,
 * broadcasts state 20, registers the task and runs DownloadRunnable on a new thread, whose
 * progress returns through ProgressCallback and DownloadHandler. cancel broadcasts state 30 and
 * stops the threads but leaves the task registered.
 */
package app.Market.DownLoad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;

import java.io.File;

import me.appmanager.ui.R;

import General.System.ProcessManager;
import General.View.AlertDialog.DialogBuilder;
import General.config.ResourceIds;
import General.download.ApkInfo;
import General.download.Downloader;
import General.download.DownloadItem;
import General.download.DownloadNotification;
import General.download.ProgressListener;
import app.data.DownloadStore;
import valroza.com.Market.MarketInfo;

/**
 *         application下载类
 */
public final class DownloadTask {
	public Downloader download;
	public DownloadNotification notification;
	ProgressListener progressListener = new ProgressCallback(this);
	/**
	 * The DownloadHandler is bound to the thread that calls obtain, and ProgressCallback posts
	 * every progress and error message to it.
	 */
	Handler handler = new DownloadHandler(this);
	public ApkInfo info = new ApkInfo();
	public Context context;
	
	private DownloadTask(Context context, ApkInfo apkInfo) {
		if ((apkInfo != null) && (apkInfo.id > 0)) {
			this.info = apkInfo;
			File file = new File(Downloader.getDownloadPath(apkInfo.url));
			int downloaded = 0;
			if (file.exists()) {
				boolean valid = false;
				try {
					PackageInfo pkg = context.getPackageManager().getPackageArchiveInfo(
							file.getPath(),
							PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
					valid = (pkg.applicationInfo != null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An existing file counts as already downloaded only if its length equals
				// apkInfo.size and the package manager can read an applicationInfo from it; a
				// parse failure leaves valid false.
				if ((file.length() != apkInfo.size) || (!valid))
					valid = false;
				else {
					valid = true;
				}
				downloaded = valid ? 1 : 0;
			}
			// The dialog path does not register the task; it reaches DownloadRegistry only if the
			// user picks retry and start runs.
			if (downloaded != 0) {
				DialogBuilder dialog = new DialogBuilder(context);
				dialog.setTitle(context.getString(R.string.market_download_again_title));
				dialog.setMessage(context.getString(R.string.market_download_again_msg));
				dialog.setPositiveButton("确认", new RetryClickListener(
						this,
						context));
				dialog.setNeutralButton("安装", new InstallClickListener(
						this,
						context));
				dialog
						.setNegativeButton("取消");
				dialog.create();
				dialog.show();
			} else {
				start(context);
			}
		}
	}

	public synchronized static DownloadTask obtain(Context context, ApkInfo apkInfo) {
		DownloadTask task = null;
		if ((apkInfo != null) && (apkInfo.id > 0)) {
			task = DownloadRegistry.find(apkInfo);
			if (task == null) {
				task = new DownloadTask(context, apkInfo);
			} else if (task.notification == null){
				task.start(context);
			}
		} else {
			task = null;
		}
		return task;
	}

	public final RemoteViews buildRemoteViews(int percent, String status) {
		int l = R.layout.market_download;
		// Devices at SDK level GINGERBREAD or higher get the alternative layout.
		if ((ProcessManager.getSdkVersion()) >= Build.VERSION_CODES.GINGERBREAD)
			l = R.layout.market_download_23;
		RemoteViews views = new RemoteViews(
				this.context.getPackageName(), l);
		views.setTextViewText(R.id.description, status);
		views.setTextViewText(R.id.title, this.info.name);
		views.setProgressBar(R.id.progress_bar, 100,
				1 * percent, false);
		views.setTextViewText(R.id.progress_text,
				percent + "%");
		views.setImageViewResource(R.id.appIcon,
				android.R.drawable.stat_sys_download);
		return views;
	}

	// 取消任务
	public final void cancel() {
		try {
			DownloadItem download = new DownloadItem();
			download.packageName = this.info.packageName;
			download.state = 30;
			download.sdcardPath = this.download.getFilePath();
			ApplicationReceiver.sendAppInfo(this.context, download);
			if (this.download != null) {
				this.download.stopThreads();
			}
			// The task stays in DownloadRegistry after cancel; clearing notification is what makes
			// isActive false and lets obtain restart it. Any exception in these steps is
			// swallowed.
			this.notification.cancel();
			this.notification = null;
			this.download = null;
		} catch (Exception e) {
		}
	}

	public final void start(Context context) {
		this.context = context;
		if (ResourceIds.label == null) ResourceIds.label = context.getString(R.string.market_label);
		if (null == this.download) {
			DownloadStore store = new DownloadStore(context);
			this.download = new Downloader(context, this.info, store);
		}
		DownloadItem download = new DownloadItem();
		download.packageName = this.info.packageName;
		download.state = 20;
		download.sdcardPath = this.download.getFilePath();
		ApplicationReceiver.sendAppInfo(context, download);
        Intent intent = MarketInfo.createIntent(context, this.info);
        if (this.notification == null) {
        	this.notification = new DownloadNotification(context, this.info.name, this.info.id, intent);
        }
        // With curSize 400 and size 1000 the bar starts at 40; a 0 / 0 ratio is NaN, which Java
        // casts to 0.
        int percent = (int) ((float) this.info.curSize / this.info.size * 100.0F);
        this.notification.showOngoing(buildRemoteViews(percent, "下载中"));
        // Registration happens before the thread starts, so isActive and obtain see the task while
        // it downloads.
        DownloadRegistry.register(this);
		new Thread(new DownloadRunnable(this)).start();
	}
	
}
