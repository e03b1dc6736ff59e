/*
 * Deletes every tabel_application row whose packname matches. It logs before and after the delete.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.System.Logger;
import General.database.WriteOperation;

final class RemoveApplicationTask implements WriteOperation {
    private ApplicationStore appManager;
    private final String packageName;

    RemoveApplicationTask(ApplicationStore appManager, String packageName) {
        this.appManager = appManager;
        this.packageName = packageName;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        Logger.log(getClass(), "removeApplication:" + this.packageName);
        // The package name is passed as a bound argument. The second log line is reached only if
        // execSQL does not throw.
        db.execSQL("delete from tabel_application where packname = ?", new Object[]{this.packageName});
        Logger.log(getClass(), "removeApplication:" + this.packageName + " IS OK");
    }


}
