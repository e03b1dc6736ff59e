/*
 * Reads the saved position of each thread for one uid from tabel_filedown. It returns them in
 * payload as a map from thread id to position, both stored as Integer.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import General.database.ReadOperation;

final class LoadThreadPositionsTask extends ReadOperation {
    private DownloadStore store;
    private final int uid;

    LoadThreadPositionsTask(DownloadStore store, int uid) {
        this.store = store;
        this.uid = uid;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        Map map = new HashMap();
        // The uid is an int, so joining it into the SQL text yields only digits.
        this.cursor = db.rawQuery("select threadid , position from tabel_filedown where uid = " + uid, null);
        // A null cursor or no rows gives an empty map. If a threadid appears twice, the later
        // row's position replaces the earlier one.
        while (cursor != null && cursor.moveToNext()) {
            int threadId = cursor.getInt(0);
            int position = cursor.getInt(1);
            map.put(Integer.valueOf(threadId), Integer.valueOf(position));
        }
        this.payload = map;
    }

}
