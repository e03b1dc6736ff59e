/*
 * Writes the initial download position of each thread for one uid, as one row per map entry in
 * tabel_filedown. Each row holds the uid, the map key as threadid and the map value as position.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.Set;

import General.database.WriteOperation;

final class InsertThreadPositionsTask implements WriteOperation {
    private DownloadStore store;
    private final int uid;
    private final java.util.Map threadPositions;

    InsertThreadPositionsTask(DownloadStore store, java.util.Map threadPositions, int uid) {
        this.store = store;
        this.threadPositions = threadPositions;
        this.uid = uid;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // An empty map inserts nothing. Values go in as bound arguments, so each key and value is
        // stored as given without being turned into SQL text.
        for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) threadPositions.entrySet()) {
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(uid);
            args[1] = entry.getKey();
            args[2] = entry.getValue();
            db.execSQL("insert into tabel_filedown(uid , threadid , position ) values(?,?,?)", args);
        }
    }

}
