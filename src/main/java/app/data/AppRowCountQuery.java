/*
 * Counts the rows of tabel_application and hands the total back as an Integer in the inherited
 * payload.
 */
package app.data;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

final class AppRowCountQuery extends ReadOperation {

	private ApplicationStore dao;

	
	AppRowCountQuery(ApplicationStore dao){
		this.dao = dao;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
	
		// count(_id) skips rows whose _id is null. The aggregate always yields one row, so
		// moveToNext succeeds on an empty table and the payload is 0.
		cursor = db.rawQuery(
				"select count(_id) from tabel_application", null);
		if (cursor != null && cursor.moveToNext()) {
			payload = new Integer(cursor.getInt(0));
		}
	
	}

}
