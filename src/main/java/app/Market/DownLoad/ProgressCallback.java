package app.Market.DownLoad;

import android.os.Message;

import General.System.Logger;
import General.download.ProgressListener;

final class ProgressCallback implements ProgressListener {
	private DownloadTask task;

	ProgressCallback(DownloadTask paramDownloadTask) {
		this.task = paramDownloadTask;
	}

	@Override
	public final void onProgress(int paramInt, boolean paramBoolean) {
		if (this.task.handler != null) {
			Message mess;
			if (!paramBoolean) {
				mess = new Message();
				mess.what = 1;
				Logger.debug(getClass(), "size:" + paramInt);
				mess.getData().putInt("size", paramInt);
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
