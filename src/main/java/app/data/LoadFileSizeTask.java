/*
 * Reads the stored total size of one download by its id and returns it as an Integer payload.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.ReadOperation;

final class LoadFileSizeTask extends ReadOperation {
    private DownloadStore store;
    private final int uid;

    LoadFileSizeTask(DownloadStore store, int uid) {
        this.store = store;
        this.uid = uid;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        this.cursor = db.rawQuery("select size from tabel_file where uid = " + uid, null);
        // When no row matches, the payload stays as the base class holds it; if several rows share
        // the id, only the first is read.
        if (this.cursor != null && cursor.moveToNext()) {
            this.payload = Integer.valueOf(cursor.getInt(0));
        }
    }

}
