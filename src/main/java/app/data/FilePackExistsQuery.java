/*
 * Looks up tabel_file rows by packname as a ReadOperation, leaving its result in the inherited
 * cursor and payload fields.
 */
package app.data;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

final class FilePackExistsQuery extends ReadOperation {

	private DownloadStore fileDao;
	private final String packName;
	
	FilePackExistsQuery(DownloadStore fileDao, final String packName){
		this.fileDao = fileDao;
		this.packName = packName;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
		cursor = db.query(
				"tabel_file",
				new String[] { "_id" },
				"packname = ?",
				new String[] { String.valueOf(packName) }, null, null, null);
		// Only the first row is checked; a match sets payload to false, and no match leaves
		// payload unassigned here. A null packName is queried as the text "null".
		if (cursor != null && cursor.moveToNext()) {
			payload = new Boolean(false);
		}
		
	}

}
