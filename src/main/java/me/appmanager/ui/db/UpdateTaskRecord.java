package me.appmanager.ui.db;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

/**
 * 又拦截一次: 次数加一, 记下时间
 */
final class UpdateTaskRecord implements WriteOperation {
	private AppDataStore store;
	private final String packName;

	UpdateTaskRecord(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		db.execSQL("update tabel_task set count = count + 1, date = ? where packname = ?",
				new Object[] { System.currentTimeMillis(), packName });
	}
}
