/*
 * Stores download bookkeeping through the shared DownloadDbHelper. It keeps file rows, found by
 * uid or by package name, and per-thread byte positions, found by uid. Each method wraps one
 * ReadOperation or WriteOperation and reads the result from its payload, with a fixed default when
 * the payload is null: existence checks give true ("new"), sizes give 0, state gives -1, and the
 * thread map gives an empty map. The writers that insert or change rows first run an existence
 * check, so inserts are skipped for rows already present and updates are skipped for rows missing.
 */
package app.data;

import android.content.Context;

import java.util.HashMap;

import General.System.Logger;
import General.download.ApkInfo;

public final class DownloadStore implements General.download.DownloadStore {
    private DownloadDbHelper database;

    public DownloadStore(Context context) {
        this.database = DownloadDbHelper.getInstance(context);
    }

    /**
     * Returns true ("new") when no file row exists for the package name or the query gives no
     * payload.
     */
    private boolean isNewFileByName(String packname) {
        Logger.log(getClass(), "isNewFile");
        General.database.ReadOperation q = new FilePackExistsQuery(this,packname);
        this.database.runQuery(q);
        return (q.payload!=null)?((Boolean)q.payload).booleanValue():true;
    }


    /**
     * Returns true when no thread-position rows exist for the uid, and also when there is no
     * payload.
     */
    private boolean isNewDownloadData(int uid) {
        Logger.log(getClass(), "isNewDownLoadData");
        General.database.ReadOperation q = new IsNewDownloadTask(this,uid);
        this.database.runQuery(q);
        return (q.payload!=null)?((Boolean)q.payload).booleanValue():true;
    }

    @Override
    public final java.util.Map loadThreadMap(int uid) {
        Logger.log(getClass(), "getData");
        General.database.ReadOperation q = new LoadThreadPositionsTask(this,uid);
        this.database.runQuery(q);
        // Returns a fresh empty map instead of null, so callers can iterate it without a check.
        return q.payload!=null?(java.util.Map)q.payload : new HashMap();
    }

    @Override
    public final void saveFileSize(int uid, int size) {
        Logger.log(getClass(), "updateFileSize");
        // Sizes of zero or less are ignored, so an unknown length never overwrites a stored size.
        if (size > 0) {
            UpdateFileSizeTask task= new UpdateFileSizeTask(this,uid,size);
            this.database.runWriter(task);
        }
    }

    @Override
    public final void saveThreadMap(int uid,java.util.Map threadPos) {
        Logger.log(getClass(), "initNewDownLoadData");
        // Inserts thread positions only the first time for a uid. Once rows exist, this call does
        // nothing, and changes must go through updateThreadMap.
        if (isNewDownloadData(uid)) {
            InsertThreadPositionsTask task = new InsertThreadPositionsTask(this,threadPos,uid);
            this.database.runWriter(task);
        }
        Logger.log(getClass(), "initNewDownLoadData end");
    }

    @Override
    public final void saveTask(ApkInfo apkInfo) {
        Logger.log(getClass(), "addNewFile");
        if (isNewFile(apkInfo.id)) {
            FileInsertWriter insertWriter = new FileInsertWriter(this,apkInfo);
            this.database.runWriter(insertWriter);
        }
        Logger.log(getClass(), "addNewFile end");
    }

    /**
     * Both deletes run only if a file row exists for the name. The uid lookup must come before the
     * file row is deleted, because the uid is read from that row. A missing payload gives -1.
     */
    public final void deleteDownload(String packname) {
        Logger.log(getClass(), "delDownLoad");
        if (!isNewFileByName(packname)) {
            Logger.log(getClass(), "getFileUid");
            General.database.ReadOperation q = new FileUidQuery(this,packname);
            this.database.runQuery(q);
            int fid = (q.payload!=null)?(Integer)q.payload:-1;
            Logger.log(getClass(), "delDownLoadData");
            // Thread rows are deleted first, and only when some exist for the uid. The file row is
            // deleted after them.
            if (!isNewDownloadData(fid)) {
                FileDownDeleteWriter downDeleteWriter =new FileDownDeleteWriter(this,fid);
                this.database.runWriter(downDeleteWriter);
            }
            FileDeleteWriter fileDeleteWriter = new FileDeleteWriter(this,packname);
            this.database.runWriter(fileDeleteWriter);
        }
    }

    public final void updateFileState(String packname, int state) {
        Logger.log(getClass(), "updateFileState");
        // Writes only when a file row exists for the name, so this never creates a row.
        if (!isNewFileByName(packname)) {
            FileStateWriter stateWriter = new FileStateWriter(this,packname,state);
            this.database.runWriter(stateWriter);
        }
        Logger.log(getClass(), "updateFileState end");
    }

    public final int getFileCurSize(int uid) {
        Logger.log(getClass(), "getFileCurSize");
        General.database.ReadOperation q = new LoadCurrentSizeTask(this,uid);
        this.database.runQuery(q);
        return (q.payload!=null)?((Integer)q.payload).intValue():0;
    }

    public final int getFileState(String packname) {
        Logger.log(getClass(), "getFileState");
        General.database.ReadOperation q = new FileStateQuery(this,packname);
        this.database.runQuery(q);
        return (q.payload!=null)?((Integer)q.payload).intValue():-1;
    }

    @Override
    public final void updateThreadMap(int uid, java.util.Map threadPos) {
        // Runs without an existence check. Whether rows are missing is left to the writer.
        UpdateThreadPositionsTask updateThreadPositionsTask = new UpdateThreadPositionsTask(this,threadPos,uid);
        this.database.runWriter(updateThreadPositionsTask);
    }

    @Override
    public final int getFileSize(int uid) {
        Logger.log(getClass(), "getFileSize");
        General.database.ReadOperation q = new LoadFileSizeTask(this,uid);
        this.database.runQuery(q);
        return (q.payload!=null)?((Integer)q.payload).intValue():0;
    }

    // true when no file row was found for the uid
    @Override
    public final boolean isNewFile(int uid) {
        Logger.log(getClass(), "isNewFile");
        General.database.ReadOperation q = new FileUidExistsQuery(this,uid);
        this.database.runQuery(q);
        return (q.payload!=null)?((Boolean)q.payload).booleanValue():true;
    }

}
