package me.appmanager.ui.db;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

/**
 * 程序最后一次被拦截的时间
 */
final class TaskDateQuery extends ReadOperation {
	private AppDataStore store;
	private final String packName;

	TaskDateQuery(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		cursor = db.query("tabel_task", new String[] { "date" }, "packname = ?", new String[] { packName }, null, null, null);
		if (cursor.moveToNext()) {
			payload = Long.valueOf(cursor.getLong(0));
		}
	}
}
