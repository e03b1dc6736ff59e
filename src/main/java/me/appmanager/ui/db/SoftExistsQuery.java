package me.appmanager.ui.db;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

/**
 * 程序是否在信任列表中
 */
final class SoftExistsQuery extends ReadOperation {
	private AppDataStore store;
	private final String packName;

	SoftExistsQuery(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		cursor = db.query("tabel_soft", new String[] { "_id" }, "packname = ?", new String[] { packName }, null, null, null);
		payload = Boolean.valueOf(cursor.moveToNext());
	}
}
