package me.appmanager.ui.db;

import General.database.ReadOperation;
import General.database.TransactionRunner;
import General.database.WriteOperation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 信任程序(tabel_soft)与自启动拦截记录(tabel_task)数据库
 */
final class SoftDbHelper extends SQLiteOpenHelper {

	private static SoftDbHelper instance;
	private static Context appContext;

	private TransactionRunner transactionRunner = new TransactionRunner();

	private SoftDbHelper(final Context context) {
		super(context, "soft.db", null, 1);
	}

	static synchronized SoftDbHelper getInstance(Context context) {
		if (instance == null || appContext != context.getApplicationContext()) {
			appContext = context.getApplicationContext();
			instance = new SoftDbHelper(appContext);
		}
		return instance;
	}

	final boolean execute(final WriteOperation operation) {
		return transactionRunner.runWrite(operation, this);
	}

	final boolean execute(final ReadOperation operation) {
		return transactionRunner.runRead(operation, this);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS tabel_soft "
				+ "(_id integer primary key autoincrement, packname varchar(50))");
		db.execSQL("CREATE TABLE IF NOT EXISTS tabel_task "
				+ "(_id integer primary key autoincrement, packname varchar(50), action INTEGER, count INTEGER, date INTEGER)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS tabel_soft");
		db.execSQL("DROP TABLE IF EXISTS tabel_task");
		onCreate(db);
	}
}
