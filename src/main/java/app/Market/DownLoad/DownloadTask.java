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
	Handler handler = new DownloadHandler(this);
	public ApkInfo info = new ApkInfo();
	public Context context;
	
	private DownloadTask(Context paramContext, ApkInfo paramApkInfo) {
		if ((paramApkInfo != null) && (paramApkInfo.id > 0)) {
			this.info = paramApkInfo;
			File localFile = new File(Downloader.getDownloadPath(paramApkInfo.url));
			int installed = 0;
			if (localFile.exists()) {
				boolean bool = false;
				try {
					PackageInfo pkg = paramContext.getPackageManager().getPackageArchiveInfo(
							localFile.getPath(),
							PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
					bool = (pkg.applicationInfo != null);
				} catch (Exception localException) {
					localException.printStackTrace();
				}
				if ((localFile.length() != paramApkInfo.size) || (!bool))
					bool = false;
				else {
					bool = true;
				}
				installed = bool ? 1 : 0;
			}
			if (installed != 0) {
				DialogBuilder localAlertDialogsdf = new DialogBuilder(paramContext);
				localAlertDialogsdf.setTitle(paramContext.getString(R.string.market_download_again_title));
				localAlertDialogsdf.setMessage(paramContext.getString(R.string.market_download_again_msg));
				localAlertDialogsdf.setPositiveButton("确认", new RetryClickListener(
						this,
						paramContext));
				localAlertDialogsdf.setNeutralButton("安装", new InstallClickListener(
						this,
						paramContext));
				localAlertDialogsdf
						.setNegativeButton("取消");
				localAlertDialogsdf.create();
				localAlertDialogsdf.show();
			} else {
				start(paramContext);
			}
		}
	}

	public synchronized static DownloadTask obtain(Context paramContext, ApkInfo paramApkInfo) {
		DownloadTask task = null;
		if ((paramApkInfo != null) && (paramApkInfo.id > 0)) {
			task = DownloadRegistry.find(paramApkInfo);
			if (task == null) {
				task = new DownloadTask(paramContext, paramApkInfo);
			} else if (task.notification == null){
				task.start(paramContext);
			}
		} else {
			task = null;
		}
		return task;
	}

	public final RemoteViews buildRemoteViews(int paramInt, String paramString) {
		int l = R.layout.market_download;
		if ((ProcessManager.getSdkVersion()) >= Build.VERSION_CODES.GINGERBREAD)
			l = R.layout.market_download_23;
		RemoteViews localRemoteViews = new RemoteViews(
				this.context.getPackageName(), l);
		localRemoteViews.setTextViewText(R.id.description, paramString);
		localRemoteViews.setTextViewText(R.id.title, this.info.name);
		localRemoteViews.setProgressBar(R.id.progress_bar, 100,
				1 * paramInt, false);
		localRemoteViews.setTextViewText(R.id.progress_text,
				paramInt + "%");
		localRemoteViews.setImageViewResource(R.id.appIcon,
				android.R.drawable.stat_sys_download);
		return localRemoteViews;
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
			this.notification.cancel();
			this.notification = null;
			this.download = null;
		} catch (Exception localException) {
		}
	}

	public final void start(Context paramContext) {
		this.context = paramContext;
		if (ResourceIds.label == null) ResourceIds.label = paramContext.getString(R.string.market_label);
		if (null == this.download) {
			DownloadStore dbHelper = new DownloadStore(paramContext);
			this.download = new Downloader(paramContext, this.info, dbHelper);
		}
		DownloadItem download = new DownloadItem();
		download.packageName = this.info.packageName;
		download.state = 20;
		download.sdcardPath = this.download.getFilePath();
		ApplicationReceiver.sendAppInfo(paramContext, download);
        Intent intent = MarketInfo.createIntent(paramContext, this.info);
        if (this.notification == null) {
        	this.notification = new DownloadNotification(paramContext, this.info.name, this.info.id, intent);
        }
        int percent = (int) ((float) this.info.curSize / this.info.size * 100.0F);
        this.notification.showOngoing(buildRemoteViews(percent, "下载中"));
        DownloadRegistry.register(this);
		new Thread(new DownloadRunnable(this)).start();
	}
	
}
