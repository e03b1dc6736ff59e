package app.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

/**
 *	下载广告应用: 交给系统下载, 完成后点通知即安装; 不带参数启动时无事可做
 */
public class DownloadService extends Service {
	static final String EXTRA_URL = "url";
	static final String EXTRA_TITLE = "title";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
		if (url != null) {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(intent.getStringExtra(EXTRA_TITLE));
			request.setMimeType("application/vnd.android.package-archive");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
