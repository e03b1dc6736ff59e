package General.System;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 程序的缓存与数据大小: 结果以消息what送出, Bundle键"PackageStats"
 */
public final class PackageStatsFetcher {

	public static PackageStats fetch(Context context, String packageName, Handler handler, int what) {
		try {
			PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class)
					.invoke(context.getPackageManager(), packageName, new StatsObserver(handler, what));
		} catch (Exception e) {
			Logger.log(PackageStatsFetcher.class, "getPackageSizeInfo:" + e);
		}
		return null;
	}

	static final class StatsObserver extends IPackageStatsObserver.Stub {
		private final Handler handler;
		private final int what;

		StatsObserver(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
			Message msg = handler.obtainMessage(what);
			Bundle data = new Bundle();
			data.putParcelable("PackageStats", stats);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
