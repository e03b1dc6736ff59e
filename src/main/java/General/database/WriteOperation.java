package General.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库写操作, 在事务中执行
 */
public interface WriteOperation {

	void execute(SQLiteDatabase db);
}
