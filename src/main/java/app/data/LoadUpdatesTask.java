/*
 * Builds the list of pending updates by joining each update row with the application row for the
 * same package, newest first. Each result row becomes a new DownloadItem whose fields are read by
 * column name, and the whole list becomes the payload.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import General.database.ReadOperation;
import General.download.DownloadItem;

final class LoadUpdatesTask extends ReadOperation {
    private SoftDao updateStore;

    LoadUpdatesTask(SoftDao store) {
        this.updateStore = store;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // Filled row by row and set as the payload even when the query yields no rows, so callers
        // get an empty list.
        ArrayList fileList = new ArrayList();
        // The inner join drops any update whose package has no row in the application table, and
        // rows with equal dates come back in no defined order.
        this.cursor = db.rawQuery("select tabel_application.name , tabel_update.size , tabel_update.packname , tabel_update.date , tabel_update.url , tabel_update.tid , tabel_update.uid , tabel_update.iconurl , tabel_update.type , tabel_update.star , tabel_application.version , tabel_application.name , tabel_application.versioncode , tabel_application.itemtype from tabel_update inner join tabel_application on tabel_update.packname = tabel_application.packname ORDER BY tabel_update.date DESC", null);
        while (this.cursor != null && this.cursor.moveToNext()) {
            DownloadItem fileInfo = new DownloadItem();
            fileInfo.id = this.cursor.getInt(this.cursor.getColumnIndexOrThrow("uid"));
            fileInfo.tid = this.cursor.getInt(this.cursor.getColumnIndexOrThrow("tid"));
            fileInfo.star = this.cursor.getFloat(this.cursor.getColumnIndexOrThrow("star"));
            fileInfo.type = this.cursor.getString(this.cursor.getColumnIndexOrThrow("type"));
            // The name column appears twice in the select, both times from the application table,
            // so either index gives the same value.
            fileInfo.name = this.cursor.getString(this.cursor.getColumnIndexOrThrow("name"));
            fileInfo.packageName = this.cursor.getString(this.cursor.getColumnIndexOrThrow("packname"));
            fileInfo.url = this.cursor.getString(this.cursor.getColumnIndexOrThrow("url"));
            fileInfo.iconUrl = this.cursor.getString(this.cursor.getColumnIndexOrThrow("iconurl"));
            fileInfo.date = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date"));
            // State and installedVersion come from the application table, not from the update row.
            fileInfo.state = this.cursor.getInt(this.cursor.getColumnIndexOrThrow("itemtype"));
            fileInfo.installedVersion = this.cursor.getInt(this.cursor.getColumnIndexOrThrow("versioncode"));
            fileInfo.size = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("size"));
            fileList.add(fileInfo);
        }
        this.payload = fileList;
    }
}
