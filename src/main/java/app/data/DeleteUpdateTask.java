/*
 * Removes from the pending-update table every row whose package name matches, binding the name as
 * a query parameter.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.WriteOperation;

final class DeleteUpdateTask implements WriteOperation {
    private SoftDao updateStore;
    private final String packageName;

    DeleteUpdateTask(SoftDao store, String packageName) {
        this.updateStore = store;
        this.packageName = packageName;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // A package listed more than once loses all its rows, and a name with no rows changes
        // nothing.
        db.execSQL("delete from tabel_update where packname = ? ", new String[]{packageName});
    }

}
