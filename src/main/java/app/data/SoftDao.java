/*
 * Gives callers a synchronous API over the stored update entries. Each public method wraps its
 * request in an operation object, passes it to the shared DownloadDbHelper through runQuery for
 * reads or runWriter for writes, and then reads the operation's payload. A null payload is mapped
 * to a default: 0, false or an empty list. An ApplicationStore is kept so that loaded entries can
 * have their state recomputed from the installed applications.
 */
package app.data;

import General.System.Logger;
import General.database.WriteOperation;
import General.download.DownloadItem;

import android.content.Context;

import java.util.ArrayList;

public final class SoftDao {
	private DownloadDbHelper dbHelper;
	private ApplicationStore packageSnapshot;

	
	public SoftDao(Context context) {
		dbHelper = DownloadDbHelper.getInstance(context);
		if(packageSnapshot==null){
			packageSnapshot = new ApplicationStore(context);
		}
	}

	/**
	 * Returns 0 when the query left no payload.
	 */
	public final int getUpdateCount() {
		final CountUpdatesTask operation = new CountUpdatesTask(SoftDao.this);
		dbHelper.runQuery(operation);
		if (operation.payload != null) {
			return (Integer) operation.payload;
		}
		return 0;
	}

	/**
	 * Always returns true, whatever happened during the write.
	 */
	public final boolean saveSoftList(final ArrayList list) {
		final WriteOperation operation = new InsertUpdatesTask(
				SoftDao.this, list);
		dbHelper.runWriter(operation);
		return true;
	}

	public final boolean hasPackage(final String packName) {
		final HasUpdateTask operation = new HasUpdateTask(SoftDao.this,packName);
		dbHelper.runQuery(operation);
		if(operation.payload!=null){
		return (Boolean)operation.payload;
		}
		return false;
	}

	/**
	 * Reads the stored entries and rewrites each item's state in place before returning that same
	 * list. A missing payload yields a new empty list.
	 */
	public final ArrayList loadSoftList() {
		final LoadUpdatesTask operation = new LoadUpdatesTask(SoftDao.this);
		dbHelper.runQuery(operation);
		if (operation.payload != null) {
			ArrayList appList = (ArrayList) operation.payload;
			for(int i=0;i<appList.size();i++){
				final DownloadItem sa = (DownloadItem)appList.get(i);
				// a finished download (50) is reset to 0, others take the installed state
				if(((DownloadItem)appList.get(i)).state == 50){
					((DownloadItem)appList.get(i)).state = 0;
				}else{
					int state = packageSnapshot.getApplicationState(sa);
					((DownloadItem)appList.get(i)).state = state;
				}
			}
			operation.payload = appList;
			return (ArrayList) operation.payload;
		}
		return new ArrayList();
	}

	public final void deleteSoft(final String packName) {
		Logger.log(getClass(), "deleteSoftInfo");
		final WriteOperation operation = new DeleteUpdateTask(SoftDao.this, packName);
		dbHelper.runWriter(operation);
	}

	public final void clearSoftInfo() {
		Logger.log(getClass(), "deleteSoftInfo");
		final WriteOperation operation = new ClearUpdatesTask(SoftDao.this);
		dbHelper.runWriter(operation);
	}
}
