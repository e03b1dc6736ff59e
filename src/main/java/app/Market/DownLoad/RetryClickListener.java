/*
 * Dialog button handler that restarts the download through DownloadTask.start, which creates the
 * Downloader, registers the task and starts the worker thread.
 */
package app.Market.DownLoad;

import android.content.Context;
import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	private DownloadTask task;
	private final Context context;

	RetryClickListener(DownloadTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.task.start(this.context);
	}

}
