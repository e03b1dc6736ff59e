/*
 * Overwrites the stored total size of one download, identified by its id, with a new value.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.WriteOperation;

final class UpdateFileSizeTask implements WriteOperation {
    private DownloadStore store;
    private final int size;
    private final int uid;

    UpdateFileSizeTask(DownloadStore store, int uid, int size) {
        this.store = store;
        this.uid = uid;
        this.size = size;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // The size is bound as a parameter, and if no row has this id the statement changes
        // nothing.
        db.execSQL("update tabel_file set size = ? where uid = " + this.uid, new Object[]{Integer.valueOf(this.size)});
    }

}
