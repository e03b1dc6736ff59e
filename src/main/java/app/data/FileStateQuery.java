/*
 * Reads the state column of tabel_file for one packname as a ReadOperation.
 */
package app.data;

import General.database.ReadOperation;

import android.database.sqlite.SQLiteDatabase;

final class FileStateQuery extends ReadOperation {

	private DownloadStore fileDao;
	private final String packName;
	
	FileStateQuery(DownloadStore fileDao, final String packName){
		this.fileDao = fileDao;
		this.packName = packName;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
		cursor = db
				.rawQuery(
						"select state from tabel_file where packname = ?",
						new String[] { String.valueOf(packName) });
		// The first matching row's state is boxed into payload; with no match, payload is not
		// assigned here. A null packName is matched as the text "null".
		if (cursor != null && cursor.moveToNext()) {
			payload = cursor.getInt(0);
		}
		
	}

}
