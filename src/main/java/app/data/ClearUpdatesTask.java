/*
 * Deletes every row of the pending-update table in one unconditional statement when run as a write
 * operation.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.WriteOperation;

final class ClearUpdatesTask implements WriteOperation {
    private SoftDao updateStore;

    ClearUpdatesTask(SoftDao store) {
        this.updateStore = store;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        db.execSQL("delete from tabel_update");
    }

}
