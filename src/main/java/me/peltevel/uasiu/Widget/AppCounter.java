package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import app.data.SoftDao;

/**
 * 程序管理小部件的数字: 用户程序数与可更新数
 */
final class AppCounter {

	int userAppCount;
	int updateCount;

	// msg.obj为Context: 重新统计并刷新小部件
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Context context = (Context) msg.obj;
			scanInstalledApps(context);
			AppWidget.updateWidget(context);
		}
	};

	void scanInstalledApps(Context context) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		int count = 0;
		for (PackageInfo info : packages) {
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				count++;
			}
		}
		userAppCount = count;
		updateCount = new SoftDao(context).getUpdateCount();
	}
}
