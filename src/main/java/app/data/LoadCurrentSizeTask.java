/*
 * Adds up the bytes each thread has already downloaded for one download id by joining the
 * per-thread positions with the file's total size.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import General.database.ReadOperation;

final class LoadCurrentSizeTask extends ReadOperation {
    private DownloadStore store;
    private final int uid;

    LoadCurrentSizeTask(DownloadStore store, int uid) {
        this.store = store;
        this.uid = uid;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // 各线程已下载长度之和: 线程i从(i-1)*每块大小开始, 每块大小同Downloader
        this.cursor = db.rawQuery("select tabel_filedown.position , tabel_filedown.threadid , tabel_file.size from tabel_filedown , tabel_file where tabel_filedown.uid = tabel_file.uid and tabel_filedown.uid = " + this.uid, null);
        // The row count serves as the thread count, and the zero check keeps an empty result from
        // dividing by zero.
        int count = cursor.getCount();
        int sum = 0;
        while (count > 0 && cursor.moveToNext()) {
            // Ceiling of size over thread count: a size of 10 with 3 threads gives 3 + 1 = 4.
            int blockSize = cursor.getInt(2) / count + ((cursor.getInt(2) % count) > 0 ? 1 : 0);
            // Thread 2 at position 6 started at 4 * (2 - 1) = 4, so it adds 2 bytes; the payload
            // holds the running total after each row.
            sum += cursor.getInt(0) - blockSize * (cursor.getInt(1) - 1);
            this.payload = Integer.valueOf(sum);
        }
    }

}
