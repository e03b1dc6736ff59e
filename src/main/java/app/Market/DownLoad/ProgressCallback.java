/*
 * Bridges Downloader progress to the task's DownloadHandler. A normal report becomes message 1
 * with the byte count under "size", an error becomes message -1, and nothing is sent if the task
 * has no handler.
 */
package app.Market.DownLoad;

import android.os.Message;

import General.System.Logger;
import General.download.ProgressListener;

final class ProgressCallback implements ProgressListener {
	private DownloadTask task;

	ProgressCallback(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int progress, boolean hasError) {
		if (this.task.handler != null) {
			Message mess;
			if (!hasError) {
				mess = new Message();
				mess.what = 1;
				Logger.debug(getClass(), "size:" + progress);
				mess.getData().putInt("size", progress);
				this.task.handler.sendMessage(mess);
			} else {
				mess = new Message();
				mess.what = -1;
				mess.getData().putString("error", "下载失败");
				this.task.handler.sendMessage(mess);
			}
		}
	}
}
