/*
 * Checks tabel_file for a row with a given uid as a ReadOperation.
 */
package app.data;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

final class FileUidExistsQuery extends ReadOperation {

	private DownloadStore fileDao;
	private final int uid;
	
	FileUidExistsQuery(DownloadStore fileDao, final int uid){
		this.fileDao = fileDao;
		this.uid = uid;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
		// uid is an int, so it is appended to the SQL as a plain number, for example 42 gives "uid
		// = 42".
		cursor = db.rawQuery("select _id from tabel_file where uid = "
						+ uid, null);
		// payload becomes false on the first match and is not assigned otherwise.
		if (cursor != null && cursor.moveToNext()) {
			payload = new Boolean(false);
		}
		
	}
}
