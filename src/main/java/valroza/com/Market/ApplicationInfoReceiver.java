/*
 * Forwards download and install-state broadcasts to one open MarketInfo screen, acting only when
 * the intent's package-name extra matches that screen's app. Download broadcasts become progress
 * messages on the screen's progressHandler. State-change broadcasts update the screen's
 * DownloadItem and redraw its button row, progress area and main button.
 */
package valroza.com.Market;

import General.System.SizeFormatter;
import General.download.DownloadItem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

public class ApplicationInfoReceiver extends BroadcastReceiver {

	private MarketInfo info;

	public ApplicationInfoReceiver(MarketInfo info) {
		this.info = info;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application.change action is handled in the else branch; any action other than that
		// and application_download is ignored.
		if (intent == null || !intent.getAction().equals(context.getPackageName() + ".application.change")) {
			if (intent == null || !intent.getAction().equals("application_download"))
				return;
			if (intent.getExtras() != null) {
				String packName = intent.getExtras().getString("application_packname");
				if (packName != null && packName.equals(info.apkInfo.packageName)) {
					long size = intent.getExtras().getLong("application_size");
					long curSize = intent.getExtras().getLong("application_cur_size");
					Message msg = new Message();
					msg.obj = SizeFormatter.formatSize(curSize);
					// The percent is computed in float and truncated: 512 of 2048 bytes gives 0.25
					// * 100 = 25. msg.obj carries the formatted downloaded size.
					msg.arg1 = (int) (((float) curSize / (float) size) * 100F);
					info.progressHandler.sendMessage(msg);
				}
			}
		} else if (intent.getExtras() != null) {
			DownloadItem item = new DownloadItem();
			item.packageName = intent.getExtras().getString("application_packname");
			item.state = intent.getExtras().getInt("application_state");
			item.sdcardPath = intent.getExtras().getString("application_sdcardpath");
			// State and path are copied into the shared apkInfo first because the three redraw
			// calls read them from there.
			if (context != null && info.apkInfo.packageName.equals(item.packageName)) {
				info.apkInfo.state = item.state;
				info.apkInfo.sdcardPath = item.sdcardPath;
				info.updateButtonLayout(info.apkInfo);
				info.updateProgressLayout(info.apkInfo);
				info.updateActionButton(info.apkInfo);
			}
		}
	}
}
