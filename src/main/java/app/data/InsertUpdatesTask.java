/*
 * Writes a batch of downloadable items into the pending-update table, one insert per item, and
 * logs once the loop ends.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import General.System.Logger;
import General.database.WriteOperation;
import General.download.ApkInfo;
import General.download.DownloadItem;

final class InsertUpdatesTask implements WriteOperation {
    private SoftDao updateStore;
    /**
     * Raw list of DownloadItem objects; entries whose itemType is 1 must also be ApkInfo
     * instances, since they are cast to it.
     */
    private final ArrayList updates;

    InsertUpdatesTask(SoftDao store, ArrayList updates) {
        this.updateStore = store;
        this.updates = updates;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        for (int i = 0; i < this.updates.size(); i++) {
            // Items of any other itemType are skipped, so the table receives only the type-1
            // entries.
            if (((DownloadItem) this.updates.get(i)).itemType == 1) {
                ApkInfo apkInfo = (ApkInfo) this.updates.get(i);
                // Primitive fields are boxed to fit the Object array, and each value binds to the
                // placeholder in the same position as its column.
                db.execSQL("insert into tabel_update(packname , size , tid , type , uid , url , iconurl , date , star) values (?,?,?,?,?,?,?,?,?)", new Object[]{apkInfo.packageName, Long.valueOf(apkInfo.size), Integer.valueOf(apkInfo.tid), apkInfo.type, Integer.valueOf(apkInfo.id), apkInfo.url, apkInfo.iconUrl, Long.valueOf(apkInfo.date), Float.valueOf(apkInfo.star)});
            }
        }
        // Logged even when no item was inserted.
        Logger.log(getClass(), "insert  file is OK");
    }
}
