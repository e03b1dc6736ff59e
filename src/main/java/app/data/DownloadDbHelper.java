/*
 * Opens the SQLite database download.db at schema version 6 with four tables, and runs
 * caller-supplied read and write operations by passing them, with this helper, to one
 * TransactionRunner. getInstance hands out a single shared helper, so every caller goes through
 * the same runner. Any version change wipes stored rows, because onUpgrade drops every table and
 * rebuilds it empty.
 */
package app.data;

import General.database.ReadOperation;
import General.database.TransactionRunner;
import General.database.WriteOperation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper {

	private static volatile DownloadDbHelper instance;
	private static volatile Context appContext;
	
	private TransactionRunner transactionRunner = new TransactionRunner();
	
	private DownloadDbHelper(final Context context) {
		// Raising the version to 7 makes the next open run onUpgrade and so drop every table.
		super(context, "download.db", null, 6);
	}
	
	public static synchronized DownloadDbHelper getInstance(Context context){
		// Both fields are only ever set together here, so a later call with a different Context
		// still returns the first helper.
		if(instance == null || appContext==null){
			appContext = context;
			instance = new DownloadDbHelper(context);
		}
		return instance;
	}
	
	public final boolean runWriter(final WriteOperation operation) {
		return transactionRunner.runWrite(operation, this);
	}

	public final boolean runQuery(final ReadOperation operation) {
		return transactionRunner.runRead(operation, this);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS tabel_filedown "
				+ "(_id integer primary key autoincrement, uid INTEGER, threadid int, position INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS tabel_file "
				+ "(_id integer primary key autoincrement,url varchar(100), iconurl varchar(100), size INTEGER, uid INTEGER, tid int, type varchar(10), state int, name varchar(20), packname varchar(50), version varchar(20),versioncode INTEGER, date INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS tabel_application "
				+ "(_id integer primary key autoincrement,itemtype int, name varchar(20), packname varchar(50), version varchar(20),versioncode INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS tabel_update "
				+ "(_id integer primary key autoincrement,url varchar(100), iconurl varchar(100), size INTEGER, uid INTEGER, tid int, type varchar(10), packname varchar(50), date INTEGER,star INTEGER)");

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops whatever oldVersion and newVersion are, so upgrading from any version loses all
		// rows before onCreate recreates the tables.
		db.execSQL("DROP TABLE IF EXISTS tabel_filedown");
		db.execSQL("DROP TABLE IF EXISTS tabel_file");
		db.execSQL("DROP TABLE IF EXISTS tabel_application");
		db.execSQL("DROP TABLE IF EXISTS tabel_update");
		onCreate(db);
	}

}
