/*
 * Checks whether any per-thread progress row exists for a download id, which marks that download
 * as already started.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.ReadOperation;

final class IsNewDownloadTask extends ReadOperation {
    private DownloadStore store;
    private final int uid;

    IsNewDownloadTask(DownloadStore store,int uid) {
        this.store = store;
        this.uid = uid;
    }


    @Override
    public final void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select threadid , position from tabel_filedown where uid = " + this.uid, null);
        // A row means saved progress, so the payload is set to FALSE; with no rows it stays as the
        // base class holds it.
        if (this.cursor != null && this.cursor.moveToNext()) {
            this.payload = Boolean.FALSE;
        }
    }
}
