/*
 * Records a download in tabel_file from an ApkInfo, copying its name, package, size, ids, urls and
 * versions, and stamps the row with the current time.
 */
package app.data;

import General.database.WriteOperation;
import General.download.ApkInfo;

import android.database.sqlite.SQLiteDatabase;

final class FileInsertWriter implements WriteOperation {

	private DownloadStore fileDao;
	private final ApkInfo softInfo;
	
	FileInsertWriter(DownloadStore fileDao, final ApkInfo softInfo){
		this.fileDao = fileDao;
		this.softInfo = softInfo;
	}
	
	/**
	 * The twelve values bind by position to the listed columns: softInfo.id goes into uid, and
	 * date receives System.currentTimeMillis(), which is milliseconds since the epoch. Each call
	 * adds a row, and nothing here checks whether the package is already present.
	 */
	@Override
	public final void execute(final SQLiteDatabase db){
			// new rows start with state 20
			db.execSQL("insert into tabel_file (name , packname , size , state , tid , type , uid , url , version , versioncode , iconurl , date) values (?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { softInfo.name, softInfo.packageName,
									softInfo.size, 20, softInfo.tid,
									softInfo.type, softInfo.id,
									softInfo.url, softInfo.versionName, softInfo.versionCode, softInfo.iconUrl,System.currentTimeMillis() });
		
	}

}
