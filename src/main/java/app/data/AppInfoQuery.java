/*
 * Reads the itemtype, version and versioncode stored for an ApkInfo's package and returns them
 * through the inherited payload as a three-element String array.
 */
package app.data;

import General.database.ReadOperation;
import General.download.ApkInfo;

import android.database.sqlite.SQLiteDatabase;

final class AppInfoQuery extends ReadOperation {

	private ApplicationStore dao;
	private final ApkInfo softInfo;
	
	AppInfoQuery(ApplicationStore dao, final ApkInfo softInfo){
		this.dao = dao;
		this.softInfo=softInfo;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
	
		cursor = db.rawQuery(
				"select itemtype , version , versioncode from tabel_application where packname = ?",
				new String[] { String.valueOf(softInfo.packageName) });
		if (cursor != null && cursor.moveToNext()) {
			// Only the first matching row is read, and both integer columns become text: itemtype
			// 1, version "2.0" and versioncode 12 give {"1", "2.0", "12"}. Without a match,
			// payload is left untouched.
			payload = new String[]{(cursor.getInt(0))+"",cursor.getString(1),(cursor.getInt(2))+""};
		}
		
	}

}
