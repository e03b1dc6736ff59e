package me.appmanager.ui.db;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class DeleteSoftByPackTask implements WriteOperation {
	private AppDataStore store;
	private final String packName;

	DeleteSoftByPackTask(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		db.execSQL("delete from tabel_soft where packname = ?", new Object[] { packName });
	}
}
