/*
 * Deletes tabel_filedown rows for one uid as a WriteOperation for DownloadDbHelper.runWriter.
 */
package app.data;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class FileDownDeleteWriter implements WriteOperation {

	private DownloadStore fileDao;
	private final int uid;
	
	FileDownDeleteWriter(DownloadStore fileDao, final int uid){
		this.fileDao = fileDao;
		this.uid = uid;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
		
		// All rows with this uid are removed, and none matching is not an error.
		db.execSQL("delete from tabel_filedown where uid = ? ",
				new Object[] { uid });
		
	}

}
