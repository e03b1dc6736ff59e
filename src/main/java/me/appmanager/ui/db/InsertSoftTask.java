package me.appmanager.ui.db;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class InsertSoftTask implements WriteOperation {
	private AppDataStore store;
	private final String packName;

	InsertSoftTask(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		db.execSQL("insert into tabel_soft (packname) values (?)", new Object[] { packName });
	}
}
