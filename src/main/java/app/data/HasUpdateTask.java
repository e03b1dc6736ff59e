/*
 * Checks whether the pending-update table holds any row for a given package name.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.ReadOperation;

final class HasUpdateTask extends ReadOperation {
    private SoftDao updateStore;
    private final String packageName;

    HasUpdateTask(SoftDao store, String packageName) {
        this.updateStore = store;
        this.packageName = packageName;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        this.cursor = db.rawQuery("select uid from tabel_update where packname = ? ", new String[]{packageName});
        // Only the first matching row matters: the payload becomes TRUE when one exists and stays
        // as the base class holds it when none match.
        if (this.cursor.moveToNext()) {
            this.payload = Boolean.TRUE;
        }
    }
}
