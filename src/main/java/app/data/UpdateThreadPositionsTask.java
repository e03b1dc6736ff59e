/*
 * Saves download progress by writing each thread's current position into that thread's existing
 * row for one download id.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.Set;

import General.database.WriteOperation;

final class UpdateThreadPositionsTask implements WriteOperation {
    private DownloadStore store;
    private final int uid;
    /**
     * Keys are thread ids, and values must be Integer positions because each value is cast to
     * Integer.
     */
    private final Map threadPositions;

    UpdateThreadPositionsTask(DownloadStore store, Map threadPositions, int uid) {
        this.store = store;
        this.threadPositions = threadPositions;
        this.uid = uid;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) this.threadPositions.entrySet()) {
            // Both selection arguments are turned into strings because update accepts only string
            // arguments.
            String[] o = new String[]{uid +"", entry.getKey()+""};
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("position", (Integer) entry.getValue());
            // Only existing rows change: a thread with no row for this id is not added, and the
            // count of updated rows is ignored.
            db.update("tabel_filedown", contentvalues, "uid = ? and threadid = ?", o);
        }
    }


}
