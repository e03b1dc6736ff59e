package me.appmanager.ui.db;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

/**
 * 程序是否有自启动拦截记录
 */
final class TaskExistsQuery extends ReadOperation {
	private AppDataStore store;
	private final String packName;

	TaskExistsQuery(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		cursor = db.query("tabel_task", new String[] { "_id" }, "packname = ?", new String[] { packName }, null, null, null);
		payload = Boolean.valueOf(cursor.moveToNext());
	}
}
