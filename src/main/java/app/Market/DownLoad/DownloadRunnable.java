/*
 * Background body of a DownloadTask. It starts the Downloader with the thread count from
 * resources, records the total length as the expected size, then monitors the threads. Any
 * exception is reported to the task's handler as message -1.
 */
package app.Market.DownLoad;

import android.os.Message;

import me.appmanager.ui.R;

final class DownloadRunnable implements Runnable {
	private DownloadTask task;

	DownloadRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			if (this.task.download != null) {
				this.task.download.startDownload(this.task.context.getResources().getInteger(R.integer.market_thread_download_num),
						this.task.progressListener);
				this.task.info.size = this.task.download.getTotalLength();
				this.task.download.monitorThreads(this.task.progressListener);
			}
		} catch (Exception e) {
			if (this.task.handler != null) {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("error", "下载失败");
				this.task.handler.sendMessage(msg);
			}
		}
	}
}
