/*
 * Writes a list of ApkInfo entries into tabel_application as a WriteOperation, running one
 * parameterized insert per element against the database handed to execute.
 */
package app.data;

import General.System.Logger;
import General.database.WriteOperation;
import General.download.ApkInfo;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

final class AppBatchInsertWriter implements WriteOperation {

	private ApplicationStore dao;
	private final ArrayList softList;

	AppBatchInsertWriter(ApplicationStore dao, final ArrayList list) {
		this.dao = dao;
		this.softList = list;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		// Elements are cast to ApkInfo in list order, so an element of any other type throws
		// ClassCastException and ends the loop. An empty list writes nothing. Each row stores
		// state as itemtype.
		for (int i = 0; i < softList.size(); i++) {
			ApkInfo softInfo = (ApkInfo) softList.get(i);
			db.execSQL(
					"insert into tabel_application (itemtype , packname , name , version , versioncode) values (?,?,?,?,?)",
					new Object[] { softInfo.state, softInfo.packageName, softInfo.name,
							softInfo.versionName, softInfo.versionCode });
			Logger.log(getClass(), "insert  file is OK");
		}
	}

}
