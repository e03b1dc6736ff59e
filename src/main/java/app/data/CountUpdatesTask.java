/*
 * Counts the rows in the pending-update table and stores the count as an Integer payload.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.ReadOperation;

final class CountUpdatesTask extends ReadOperation {
    private SoftDao updateStore;

    CountUpdatesTask(SoftDao store) {
        this.updateStore = store;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        this.cursor = db.rawQuery("select count(_id) from tabel_update", null);
        // An aggregate count query returns exactly one row even on an empty table, so this step
        // reads zero rather than being skipped.
        if (this.cursor.moveToNext()) {
            this.payload = Integer.valueOf(this.cursor.getInt(0));
        }
    }
}
