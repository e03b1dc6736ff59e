package app.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 *	广告条目的下载与打开网页
 */
public class AdItemLauncher {

	public static void openWeb(Activity ctx, AppInfoBean item) {
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
	}

	/**
	 * 交给DownloadService下载
	 */
	public static void startDownload(Activity ctx, AppInfoBean item) {
		Intent intent = new Intent(ctx, DownloadService.class);
		intent.putExtra(DownloadService.EXTRA_URL, item.getUrl());
		intent.putExtra(DownloadService.EXTRA_TITLE, item.getTitle());
		ctx.startService(intent);
	}
}
