/*
 * Runs one interception pass for a trigger code (1000 install, 100 boot, 10 SMS, 1 call, matching
 * the labels chosen below). When the task preference is on, every stored entry whose mode has a
 * nonzero digit for that trigger is matched against the running packages. Each match is refreshed
 * in the store and its process is killed. If the notice preference is also on and at least one
 * package matched, a custom notification reports the count and the trigger, and tapping it opens
 * StarApp.
 */
package me.appmanager.ui.StratApp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.RemoteViews;

import java.util.ArrayList;

import me.appmanager.ui.AppEntry;
import me.appmanager.ui.R;
import me.appmanager.ui.db.AppDataStore;
import General.System.ProcessManager;

public final class InterceptNotifier {
	public static void notifyIntercepted(Context context, int action) {
		// 检测拦截设置
		SharedPreferences pref = context.getSharedPreferences(
				context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// Both switches are read from the app's default preference file, with resource booleans as
		// fallbacks.
		boolean noticeTask = pref.getBoolean(
				context.getString(R.string.key_task),
				context.getResources().getBoolean(R.bool.default_task));

		if (noticeTask) {
			AppDataStore appStore = new AppDataStore(context);
			// 活动程序
			ArrayList runProcesses = new ArrayList();
			ArrayList all = appStore.loadAll();
			// Running packages are queried only when the store has entries; otherwise the list
			// stays empty and the loops below do nothing.
			if (all.size() > 0) {
				// 获取活动进程
				runProcesses = ProcessManager.getRunningPackages(context);
			}

			// 遍历启动记录和信任记录
			int count = 0;
			for (int i = 0; i < all.size(); i++) {
				String allPackageName = ((AppEntry) all.get(i)).packageName;
				// The mode is read as decimal digits, one per trigger: thousands for 1000,
				// hundreds for 100, tens for 10 and ones for 1. For mode 1010, action 10 gives
				// 1010 % 100 / 10 = 1, a match, while action 100 gives 1010 % 1000 / 100 = 0, no
				// match.
				int allAction = ((AppEntry) all.get(i)).mode;
				// 遍历进程表
				for (int j = 0; j < runProcesses.size(); j++) {
					String summary = runProcesses.get(j).toString();
					// 启动过
					if (((action == 1000 && allAction / 1000 > 0)
							|| (action == 100 && allAction % 1000 / 100 > 0)
							|| (action == 10 && allAction % 100 / 10 > 0) || (action == 1
							&& allAction % 10 > 0))
							&& allPackageName.equals(summary)) {
						// 未信任
						count++;
						appStore.refreshIfStale(allPackageName, action);
						// 卸载应用
						ProcessManager.killProcess(context, allPackageName);
						// Stops at the first running match, so each stored entry is counted and
						// killed at most once per pass.
						break;
					}
				}

			}

			// 显示通知
			boolean showNotice = pref.getBoolean(
					context.getString(R.string.key_task_notice), context
							.getResources().getBoolean(
									R.bool.default_task_notice));
			if (showNotice) {
				if (count > 0) {
					// 获取状态通知栏管理
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// 定义Notification的各种属性

					PendingIntent contentIntent = null;
					Intent intent = new Intent(context, StarApp.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0
					// for this same StarApp intent.
					contentIntent = PendingIntent.getActivity(context, 0, intent,
							PendingIntent.FLAG_CANCEL_CURRENT);// 点击ITEM的事件

					Integer icon = R.drawable.notice_icon; // 通知图标
					CharSequence tickerText = "自启动程序拦截报告"; // 状态栏显示的通知文本提示
					long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示，一般是系统获取到的时间

					Notification notification = new Notification(icon,
							tickerText, when);
					Resources resources = context.getResources();
					CharSequence contentTitle = resources
							.getString(R.string.app_name)
							+ "自启动拦截报告"; // 通知栏标题
					String des = "自启动程序拦截报告";
					// Chooses the trigger label shown in the notification; an action outside the
					// four codes keeps the generic report text.
					if (action == 1000) {
						des = "安装";
					} else if (action == 100) {
						des = "开机";
					} else if (action == 10) {
						des = "短信";
					} else if (action == 1) {
						des = "来去电";
					}
					// 创建视图
					RemoteViews contentView = new RemoteViews(
							context.getPackageName(),
							R.layout.startapp_boot_notice);
					// 设置自定义Notification的文字属性
					contentView.setImageViewResource(R.id.soft_start_image,
							R.drawable.icon);
					contentView.setTextViewText(R.id.soft_start_name,
							contentTitle);
					contentView.setTextViewText(R.id.soft_start_boot_number,
							new StringBuilder().append(count).toString());
					// 设置自定义Notification文字属性
					contentView.setTextViewText(R.id.soft_start_boot_type, des);
					notification.contentView = contentView;

					notification.contentIntent = contentIntent;
					notification.flags = Notification.FLAG_AUTO_CANCEL; // 在通知栏上点击此通知后自动清除此通知
					notification.defaults = Notification.DEFAULT_ALL; // 使用所有默认值，比如声音，震动，闪屏灯等等

					// Because the action code is the notification id, a new report for the same
					// trigger replaces the previous one, while different triggers appear as
					// separate notifications.
					notificationManager.notify(action, // 我们用notificationID来作为通知的唯一标识
							notification);

				}

			}
		}
	}
}
