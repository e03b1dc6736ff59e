package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.ReadOperation;

final class LoadCurrentSizeTask extends ReadOperation {
    private DownloadStore store;
    private final int uid;

    LoadCurrentSizeTask(DownloadStore store, int uid) {
        this.store = store;
        this.uid = uid;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        this.cursor = db.rawQuery("select position from tabel_filedown where uid = " + this.uid, null);
        if (this.cursor != null && cursor.moveToNext()) {
            this.payload = Integer.valueOf(cursor.getInt(0));
        }
    }

}
