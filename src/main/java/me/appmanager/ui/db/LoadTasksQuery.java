package me.appmanager.ui.db;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import me.appmanager.ui.AppEntry;

/**
 * 所有自启动拦截记录: 包名与拦截的广播(action)
 */
final class LoadTasksQuery extends ReadOperation {
	private AppDataStore store;

	LoadTasksQuery(AppDataStore store) {
		this.store = store;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		ArrayList<AppEntry> list = new ArrayList<AppEntry>();
		cursor = db.query("tabel_task", new String[] { "packname", "action" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			AppEntry entry = new AppEntry();
			entry.packageName = cursor.getString(0);
			entry.mode = cursor.getInt(1);
			list.add(entry);
		}
		payload = list;
	}
}
