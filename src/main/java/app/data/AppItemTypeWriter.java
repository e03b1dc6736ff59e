/*
 * Changes only the itemtype column of every tabel_application row whose packname matches the given
 * name, leaving the other columns as they are.
 */
package app.data;

import General.database.WriteOperation;

import android.database.sqlite.SQLiteDatabase;

final class AppItemTypeWriter implements WriteOperation {

	private ApplicationStore dao;
	private final String packName;
	private final int itemType;
	
	AppItemTypeWriter(ApplicationStore dao, final String packName, int itemType){
		this.dao = dao;
		this.packName=packName;
		this.itemType=itemType;
	}
	
	@Override
	public final void execute(final SQLiteDatabase db){
	
		// A name with no matching row updates nothing and raises no error. A null packName is
		// bound as the text "null".
		db.execSQL("update tabel_application set itemtype = ? where packname = ?",
				new Object[] { itemType, String.valueOf(packName) });
	}

}
