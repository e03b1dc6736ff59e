/*
 * Sets the state column on tabel_file rows with a given packname as a WriteOperation, then logs
 * the package name.
 */
package app.data;

import General.System.Logger;
import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class FileStateWriter implements WriteOperation {

	private DownloadStore fileDao;
	private final String packName;
	private final int state;
	
	FileStateWriter(DownloadStore fileDao, final String packName, final int state){
		this.fileDao = fileDao;
		this.packName = packName;
		this.state = state;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
	
		// Updates every row with this packname, and none matching is not an error.
		db.execSQL(
				"update tabel_file set state = ? where packname = ?",
				new Object[] { state, String.valueOf(packName) });
		// Reached only if execSQL returned without throwing.
		Logger.log(getClass(), "update file packname file is "
				+ packName);
	
	}

}
