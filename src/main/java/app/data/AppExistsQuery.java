/*
 * Queries tabel_application for a row whose packname equals the given name, leaving the cursor and
 * payload fields inherited from ReadOperation for the caller to read.
 */
package app.data;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

final class AppExistsQuery extends ReadOperation {

	private ApplicationStore dao;
	private final String packName;
	
	AppExistsQuery(ApplicationStore dao, final String packName){
		this.dao = dao;
		this.packName=packName;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
		
		// String.valueOf turns a null packName into the text "null", so the query still runs. With
		// no matching row, payload is not assigned here.
		cursor = db.query("tabel_application", new String[] { "itemtype" },"packname = ?", new String[] { String.valueOf(packName) }, null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			payload = new Boolean(false);
		}
		
	}

}
