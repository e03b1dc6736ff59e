/*
 * Serves the stored update entries as a MarketDataBase item list and decides when a background
 * update check is due. The constructor fills items from SoftDao.loadSoftList, and updateItemState
 * keeps those items in step with download progress, dropping finished ones from both the list and
 * the table.
 */
package valroza.com.Market.apps;

import General.System.Logger;
import General.download.DownloadItem;
import General.prefs.PrefStore;

import android.content.Context;
import android.os.Handler;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSettingApp;

import app.data.SoftDao;
import valroza.com.marketdata.MarketDataBase;

public final class UpdateList extends MarketDataBase {

	private SoftDao appDao;

	public UpdateList(Context context) {
		totalCount = 0;
		pageCount = 0;
		currentPage = 0;
		if (appDao == null) {
			appDao = new SoftDao(context);
		}
		this.items = appDao.loadSoftList();
	}

	public static void startUpdateCheck(final Context context, final Handler handler) {

		boolean performCheck = SoftSettingApp.isUpdateEnabled(context);
		if (!performCheck) {
			return;
		}
		// The interval setting is read from the default shared preferences file. Any value other
		// than everyday or everyweek lets the check start on every call.
		String updateTime = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString(context.getString(R.string.key_update_time),context.getString(R.string.default_update_time));
		PrefStore store = new PrefStore(context,"Soft_update_" + 1);
		if (updateTime.equals("everyday")) {
			long lastTriggerTime = store.getLong("EVERYDAY_KEY", 0L);
			long currentTime = System.currentTimeMillis();
			// 24 * 60 * 60 * 1000 is 86,400,000 ms, and the weekly limit of 604,800,000 ms also
			// fits in an int. Both branches read the same EVERYDAY_KEY timestamp, and a missing
			// one reads as 0, so the first check always passes.
			if (currentTime - lastTriggerTime < 24 * 60 * 60 * 1000) {
				performCheck = false;
			}
		} else if (updateTime.equals("everyweek")) {
			long lastTriggerTime = store.getLong("EVERYDAY_KEY", 0L);
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastTriggerTime < 7 * 24 * 60 * 60 * 1000) {
				performCheck = false;
			}
		}
		if (performCheck) {
			DailyTask task = new DailyTask(context,store,handler);
			task.start();
		}
	}

	@Override
	public final void updateItemState(DownloadItem dapp) {
		Logger.log(getClass(), dapp.packageName + ":" + dapp.state);
		if (dapp.packageName == null || dapp.packageName.length() <= 0) {
			return;
		}
		// Only the first item with the same package name is updated. The break right after remove
		// stops the loop from running on shifted indices.
		for (int i = 0; i < items.size(); i++) {
			if (((DownloadItem) items.get(i)).packageName == null) {
				continue;
			}
			if (((DownloadItem) items.get(i)).packageName.equals(dapp.packageName)) {
				((DownloadItem) items.get(i)).state = dapp.state;
				((DownloadItem) items.get(i)).progress = dapp.progress;
				// state 50: download finished
				if (((DownloadItem) items.get(i)).state == 50 && dapp.versionCode > 0) {
					appDao.deleteSoft(dapp.packageName);
					items.remove(i);
				}
				break;
			}
		}
	}
}
