package General.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库查询操作: 结果放在payload, 游标由TransactionRunner关闭
 */
public abstract class ReadOperation {

	public Cursor cursor;
	public Object payload;

	public abstract void execute(SQLiteDatabase db);
}
