package me.appmanager.ui.db;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class DeleteTaskByPackTask implements WriteOperation {
	private AppDataStore store;
	private final String packName;

	DeleteTaskByPackTask(AppDataStore store, final String packName) {
		this.store = store;
		this.packName = packName;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		db.execSQL("delete from tabel_task where packname = ?", new Object[] { packName });
	}
}
