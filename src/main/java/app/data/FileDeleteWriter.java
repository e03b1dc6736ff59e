/*
 * Deletes tabel_file rows by package name as a WriteOperation, to be run through
 * DownloadDbHelper.runWriter.
 */
package app.data;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class FileDeleteWriter implements WriteOperation {

	private DownloadStore fileDao;
	private final String packName;
	
	FileDeleteWriter(DownloadStore fileDao, final String packName){
		this.fileDao = fileDao;
		this.packName = packName;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
		
		// Every row with this packname is removed; if none matches, the table is left unchanged.
		db.execSQL("delete from tabel_file where packname = ? ",
				new Object[] { packName });
		
	}

}
