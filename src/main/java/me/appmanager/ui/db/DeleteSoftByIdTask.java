package me.appmanager.ui.db;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class DeleteSoftByIdTask implements WriteOperation {
	private AppDataStore store;
	private final int id;

	DeleteSoftByIdTask(AppDataStore store, final int id) {
		this.store = store;
		this.id = id;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		db.execSQL("delete from tabel_soft where _id = ?", new Object[] { id });
	}
}
