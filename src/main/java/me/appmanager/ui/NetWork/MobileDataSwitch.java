package me.appmanager.ui.NetWork;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import General.prefs.PrefStore;

/**
 * 流量统计(CoreService每3秒调用poll): 速度、今日与本月流量, 存于文件Discharge(本月移动流量gprs_month,
 * 由TrafficDao读出), 并广播<包名>.Discharge.ToDay与.Discharge.Month; 开关移动数据
 */
public final class MobileDataSwitch {

	private final Context context;
	private final PrefStore prefs;
	private long lastTime;
	private long lastTotal;
	private long lastMobile;

	public MobileDataSwitch(Context context) {
		this.context = context;
		prefs = new PrefStore(context, "Discharge");
	}

	private static long bytes(long rx, long tx) {
		return Math.max(rx, 0L) + Math.max(tx, 0L);
	}

	public void poll() {
		long now = System.currentTimeMillis();
		long total = bytes(TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes());
		long mobile = bytes(TrafficStats.getMobileRxBytes(), TrafficStats.getMobileTxBytes());
		long mobileDelta = 0;
		long wifiDelta = 0;
		if (lastTime > 0 && now > lastTime) {
			mobileDelta = Math.max(mobile - lastMobile, 0L);
			wifiDelta = Math.max(total - lastTotal - mobileDelta, 0L);
		}
		long seconds = Math.max((now - lastTime) / 1000L, 1L);
		lastTime = now;
		lastTotal = total;
		lastMobile = mobile;

		// 换日、换月时从零计
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(now));
		long wifiToday = day.equals(prefs.getString("day", "")) ? prefs.getLong("wifi_today", 0L) : 0L;
		long gprsToday = day.equals(prefs.getString("day", "")) ? prefs.getLong("gprs_today", 0L) : 0L;
		long gprsMonth = day.startsWith(prefs.getString("month", "-")) ? prefs.getLong("gprs_month", 0L) : 0L;
		wifiToday += wifiDelta;
		gprsToday += mobileDelta;
		gprsMonth += mobileDelta;
		prefs.putString("day", day);
		prefs.putString("month", day.substring(0, 6));
		prefs.putLong("wifi_today", wifiToday);
		prefs.putLong("gprs_today", gprsToday);
		prefs.putLong("gprs_month", gprsMonth);

		Intent today = new Intent(context.getPackageName() + ".Discharge.ToDay");
		today.putExtra("wifi_run", (int) (wifiDelta / seconds));
		today.putExtra("gprs_run", (int) (mobileDelta / seconds));
		today.putExtra("wifi_today", wifiToday);
		today.putExtra("gprs_today", gprsToday);
		context.sendBroadcast(today);
		Intent month = new Intent(context.getPackageName() + ".Discharge.Month");
		month.putExtra("gprs_month", gprsMonth);
		context.sendBroadcast(month);
	}

	/**
	 * 停止统计: 下次从新的起点计
	 */
	public void release() {
		lastTime = 0;
	}

	/**
	 * state: "enable" 或 "disable"
	 */
	public static void setMobileData(Context context, String state) {
		boolean enable = "enable".equals(state);
		try {
			ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class)
					.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE), enable);
			return;
		} catch (Exception e) {
		}
		try {
			TelephonyManager.class.getMethod("setDataEnabled", boolean.class)
					.invoke(context.getSystemService(Context.TELEPHONY_SERVICE), enable);
			return;
		} catch (Exception e) {
		}
		try {
			Runtime.getRuntime().exec(new String[] { "su", "-c", "svc data " + state });
		} catch (Exception e) {
		}
	}
}
