/*
 * Runs on the handler's thread and turns messages from the download workers into UI and state
 * updates for one DownloadTask. Message 1 carries a byte count and updates the notification. Once
 * that count reaches the expected size, it instead launches the installer, drops the task from
 * DownloadRegistry, broadcasts state 40 and may request a stats URL. Either way it then broadcasts
 * "application_download" with both sizes. Message -1 shows a failed notification and a toast, then
 * cancels the task.
 */
package app.Market.DownLoad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.appmanager.ui.R;

import General.System.AppLauncher;
import General.config.ResourceIds;
import General.download.ApkInfo;
import General.download.DownloadItem;
import General.image.UrlFetcher;

final class DownloadHandler extends Handler {
	private DownloadTask task;
	
	DownloadHandler(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		Context context;
		// Messages are ignored once the task's notification is null, which DownloadTask.cancel
		// sets, so progress arriving after a cancel does nothing.
		if ((!Thread.currentThread().isInterrupted())
				&& (this.task.notification != null)) {
			if (this.task.download != null) {
				switch (msg.what) {
				case 1:
					int size = msg.getData().getInt("size");
					this.task.info.curSize = size;
					// Example: a count of 250 for a 1000 byte file gives 250 / 1000 * 100 = 25
					// percent.
					int percent = (int) ((float) size / this.task.info.size * 100.0F);
					// Completion needs a positive count at least equal to the expected size, so a
					// zero count never completes.
					if ((this.task.info.size <= size) && (size > 0)) {
						
						
						AppLauncher.installApk(this.task.context,
								this.task.download.getFilePath());
						this.task.notification.cancel();
						DownloadRegistry.remove(this.task);
						
						DownloadItem download = new DownloadItem();
						download.state = 40;
						download.sdcardPath = this.task.download.getFilePath();
						download.packageName = this.task.info.packageName;
						ApplicationReceiver.sendAppInfo(this.task.context,
								download);
						
						// 统计Download
						if(ResourceIds.label != null && ResourceIds.label.length() > 0 && this.task.info.id > 0) {
							String page = this.task.context.getString(R.string.market_game_down_sucess);
							if (this.task.info.type != null && this.task.info.type.endsWith("soft")) {
								page = this.task.context.getString(R.string.market_soft_down_sucess);
							}
							String statsUrl = page + "&r=" + ResourceIds.label + "&id="
									+ this.task.info.id;
							new UrlFetcher(this.task.context, statsUrl);
						}
					} else {
						this.task.notification.showOngoing(this.task.buildRemoteViews(percent, "下载中"));
					}
					context = this.task.context;
					ApkInfo application = this.task.info;
					Intent intent = new Intent("application_download");
					intent.putExtra("application_packname", application.packageName);
					intent.putExtra("application_size", application.size);
					intent.putExtra("application_cur_size", application.curSize);
					context.sendBroadcast(intent);
				break;
				case -1:
					this.task.notification.showAutoCancel(this.task.buildRemoteViews((int) ((float) this.task.info.curSize
									/ this.task.info.size * 100.0F), "下载失败"));
					if (this.task.context != null && this.task.info != null) {
						Toast.makeText(this.task.context, this.task.info.name + "下载失败", Toast.LENGTH_LONG).show(); 
						this.task.cancel();
					}
				}
			}
		}
		super.handleMessage(msg);
	}
}
