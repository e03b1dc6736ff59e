/*
 * Carries download and install state changes between parts of the app as broadcasts with the
 * action "<package name>.application.change". The two static senders pack either a DownloadItem's
 * fields or a package name with state 50 and three flags into extras. onReceive rebuilds a
 * DownloadItem, writes its state to ApplicationStore and DownloadStore, and passes it to each
 * MarketDataBase given to the constructor. It then posts an empty message so ReceiverHandler calls
 * the DownloadChangeListener.
 */
package app.Market.DownLoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.data.ApplicationStore;
import app.data.DownloadStore;
import General.download.DownloadItem;
import valroza.com.marketdata.MarketDataBase;

/**
 * 应用程序广播接收,广播发送时带上action ，action值为：包名.application.change
 * 
 */
public class ApplicationReceiver extends BroadcastReceiver {

	/**
	 * Raw list of the MarketDataBase instances passed to the constructor; null entries are kept
	 * here and skipped in onReceive.
	 */
	private List listeners = new ArrayList();
	/**
	 * ReceiverHandler bound to the thread that creates the receiver, so listener.onChanged runs
	 * from its message queue rather than directly inside onReceive.
	 */
	private Handler handler = new ReceiverHandler(this);
	DownloadChangeListener listener;
	
	public ApplicationReceiver(DownloadChangeListener listener, MarketDataBase... marketDatas) {
		this.listener = listener;
		for (MarketDataBase marketData : marketDatas) {
			listeners.add(marketData);
		}
	}

	/**
	 * 发送应用信息广播
	 * 
	 * @param context
	 * @param app
	 */
	public static void sendAppInfo(Context context, DownloadItem app) {
		Intent intent = new Intent(context.getPackageName()
				+ ".application.change");
		intent.putExtra("application_packname", app.packageName);
		intent.putExtra("application_state", app.state);
		intent.putExtra("application_sdcardpath", app.sdcardPath);
		intent.putExtra("application_version", app.versionName);
		intent.putExtra("application_version_code", app.versionCode);
		context.sendBroadcast(intent);
	}
	
	public static void sendAppState(Context context, String packName, boolean open, boolean addSafe, boolean task) {
		Intent intent = new Intent(context.getPackageName()
				+ ".application.change");
		intent.putExtra("application_packname", packName);
		// Extras not set here, such as the path and version, reach onReceive as null or 0, because
		// Bundle getters return those defaults for missing keys.
		intent.putExtra("application_state", 50);
		intent.putExtra("application_open", open);
		intent.putExtra("application_addsafe", addSafe);
		intent.putExtra("application_task", task);
		context.sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& intent.getAction().equals(
						context.getPackageName() + ".application.change")) {
			if (intent.getExtras() != null) {
				DownloadItem app = new DownloadItem();
				app.packageName = intent.getExtras().getString(
						"application_packname");
				app.state = intent.getExtras().getInt(
								"application_state");
				app.sdcardPath = intent.getExtras().getString(
						"application_sdcardpath");
				app.versionName = intent.getExtras().getString(
						"application_version");
				app.versionCode = intent.getExtras().getInt(
						"application_version_code");

				ApplicationStore manager = new ApplicationStore(context);
				manager.addApplication(app.packageName, app.state);
				
				DownloadStore dbHelper = new DownloadStore(context);
				// States 10 and 0 drop the package's download record; every other state overwrites
				// the stored file state.
				if (app.state == 10 
						|| app.state == 0) {
					dbHelper.deleteDownload(app.packageName);
				} else {
					dbHelper.updateFileState(app.packageName, app.state);
				}
				// The DownloadChangeListener is notified only when at least one MarketDataBase was
				// passed in, even if every entry is null.
				if (listeners.size() > 0) {
					for (int i = 0; i < listeners.size(); i++) {
						MarketDataBase marketData = (MarketDataBase) listeners.get(i);
						if (marketData != null) {
							marketData.updateItemState(app);
						}
					}
					handler.sendEmptyMessage(0);
				}
			}
		}
	}
}
