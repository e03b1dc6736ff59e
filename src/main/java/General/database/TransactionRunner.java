package General.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import General.System.Logger;

/**
 * 执行数据库读写操作
 */
public final class TransactionRunner {

	public synchronized boolean runWrite(WriteOperation operation, SQLiteOpenHelper helper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			operation.execute(db);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Logger.log(TransactionRunner.class, "write:" + e);
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public synchronized boolean runRead(ReadOperation operation, SQLiteOpenHelper helper) {
		try {
			operation.execute(helper.getReadableDatabase());
			return true;
		} catch (Exception e) {
			Logger.log(TransactionRunner.class, "read:" + e);
			return false;
		} finally {
			if (operation.cursor != null) {
				operation.cursor.close();
				operation.cursor = null;
			}
		}
	}
}
