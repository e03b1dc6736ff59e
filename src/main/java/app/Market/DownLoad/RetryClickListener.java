package app.Market.DownLoad;

import android.content.Context;
import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	private DownloadTask task;
	private final Context context;

	RetryClickListener(DownloadTask paramDownloadTask, Context paramContext) {
		this.task = paramDownloadTask;
		this.context = paramContext;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.task.start(this.context);
	}

}
