package me.appmanager.ui.db;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

import me.appmanager.ui.StratApp.AppInfo;

/**
 * 一个程序的拦截记录: 次数、最后时间与广播
 */
final class TaskQuery extends ReadOperation {
	private AppDataStore store;
	private final String packName;

	TaskQuery(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		cursor = db.query("tabel_task", new String[] { "count", "date", "action" }, "packname = ?",
				new String[] { packName }, null, null, null);
		if (cursor.moveToNext()) {
			AppInfo info = new AppInfo();
			info.interceptCount = cursor.getInt(0);
			info.time = cursor.getLong(1);
			info.action = cursor.getInt(2);
			payload = info;
		}
	}
}
