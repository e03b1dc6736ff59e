/*
 * Inserts one ApkInfo as a new tabel_application row, storing its state as itemtype next to
 * package name, name, version name and version code, then logs the insert.
 */
package app.data;

import General.System.Logger;
import General.database.WriteOperation;
import General.download.ApkInfo;

import android.database.sqlite.SQLiteDatabase;

final class AppInsertWriter implements WriteOperation {

	private ApplicationStore dao;
	private final ApkInfo softInfo;
	
	AppInsertWriter(ApplicationStore dao, final ApkInfo softInfo){
		this.dao = dao;
		this.softInfo=softInfo;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
			// Values bind by position, so their order must match the column list: state,
			// packageName, name, versionName, versionCode. The ? placeholders let names containing
			// quotes be stored as they are.
			db.execSQL("insert into tabel_application (itemtype , packname , name , version , versioncode) values (?,?,?,?,?)",
					new Object[] {softInfo.state,softInfo.packageName, softInfo.name,softInfo.versionName,softInfo.versionCode });
			Logger.log(getClass(), "insert  file is OK");
	}

}
