/*
 * Overwrites itemtype, version, name and versioncode of the tabel_application row keyed by an
 * ApkInfo's package name, using that object's current values.
 */
package app.data;

import General.database.WriteOperation;
import General.download.ApkInfo;

import android.database.sqlite.SQLiteDatabase;

final class AppUpdateWriter implements WriteOperation {

	private ApplicationStore dao;
	private final ApkInfo softInfo;
	
	AppUpdateWriter(ApplicationStore dao, final ApkInfo softInfo){
		this.dao = dao;
		this.softInfo=softInfo;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
	
		// The package name is bound last because it fills the where clause, and state goes into
		// itemtype. When no row matches, nothing changes and no row is added.
		db.execSQL("update tabel_application set itemtype = ? , version = ? , name = ? , versioncode = ? where packname = ?",
				new Object[] { softInfo.state, softInfo.versionName, softInfo.name,softInfo.versionCode,
						String.valueOf(softInfo.packageName) });
	
	}

}
