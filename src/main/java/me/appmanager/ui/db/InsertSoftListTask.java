package me.appmanager.ui.db;

import General.System.ProgressDialog;
import General.database.WriteOperation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import me.appmanager.ui.Safe.SafeAppItem;

/**
 * 把选中的程序加入信任列表(已有的跳过)
 */
final class InsertSoftListTask implements WriteOperation {
	private AppDataStore store;
	private final ArrayList list;
	private ProgressDialog progressDialog;

	InsertSoftListTask(AppDataStore store, final ArrayList list, ProgressDialog progressDialog) {
		this.store = store;
		this.list = list;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		for (int i = 0; i < list.size(); i++) {
			SafeAppItem item = (SafeAppItem) list.get(i);
			if (!item.enabled || item.packageName == null) {
				continue;
			}
			Cursor c = db.query("tabel_soft", new String[] { "_id" }, "packname = ?", new String[] { item.packageName },
					null, null, null);
			boolean exists = c.moveToNext();
			c.close();
			if (!exists) {
				db.execSQL("insert into tabel_soft (packname) values (?)", new Object[] { item.packageName });
				if (progressDialog != null) {
					progressDialog.setMessage("加入信任程序：" + item.label);
				}
			}
		}
	}
}
