package me.appmanager.ui.db;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

/**
 * 新的自启动拦截记录: action为拦截的广播(安装1000、开机100、短信10、来去电1)之和
 */
final class InsertTaskRecord implements WriteOperation {
	private AppDataStore store;
	private final String packName;
	private final int action;

	InsertTaskRecord(AppDataStore store, final String packName, final int action) {
		this.store = store;
		this.packName = packName;
		this.action = action;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		db.execSQL("insert into tabel_task (packname, action, count, date) values (?, ?, 0, 0)",
				new Object[] { packName, action });
	}
}
