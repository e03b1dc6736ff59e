/*
 * Builds one string that lists every tabel_application package with its version code, in the
 * "name,code|" form that UpdateChecker also assembles from installed packages.
 */
package app.data;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

final class AppVersionListQuery extends ReadOperation {

	private ApplicationStore dao;
	
	AppVersionListQuery(ApplicationStore dao){
		this.dao = dao;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
		cursor = db.rawQuery(
				"select packname , versioncode from tabel_application", null);
		// Starting from the empty string means an empty table yields "" rather than null. Two rows
		// give, for example, "com.a,3|com.b,7|", which keeps the trailing separator.
		payload = "";
		while (cursor != null && cursor.moveToNext()) {
			payload = payload
					+ cursor.getString(cursor.getColumnIndex("packname"))
					+ ","
					+ cursor.getInt(cursor.getColumnIndex("versioncode"))
					+ "|";
		}
		
	}

}
