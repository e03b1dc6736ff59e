package me.appmanager.ui.db;

import android.content.Context;

import General.prefs.PrefStore;

/**
 * 流量记录(文件Discharge): 本月移动数据用量gprs_month(字节), 由流量统计写入
 */
public final class TrafficDao {

	private PrefStore prefs;

	public TrafficDao(Context context) {
		prefs = new PrefStore(context, "Discharge");
	}

	public final long getMonthlyUsed() {
		return prefs.getLong("gprs_month", 0L);
	}
}
