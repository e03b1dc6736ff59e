/*
 * Gives callers blocking-style access to stored app and task records through a shared SoftDbHelper
 * obtained with the Context. Every method wraps one database operation in an object built with
 * this store and hands it to the helper's execute. For reads, the result is taken from the
 * operation's payload right after execute returns. A null payload becomes a neutral default: an
 * empty list, a fresh AppInfo, false, or a time of zero.
 */
package me.appmanager.ui.db;

import android.content.Context;

import java.util.ArrayList;

import General.System.ProgressDialog;
import General.database.ReadOperation;

public final class AppDataStore {
	
	/**
	 * Helper from SoftDbHelper.getInstance that runs every operation object this class builds.
	 */
	private SoftDbHelper taskRunner;

	Context context;	
	public AppDataStore(Context context){
		this.context = context;
		if(taskRunner==null){
			taskRunner = SoftDbHelper.getInstance(context);
		}
	}

	public final ArrayList loadAll() {
		ReadOperation task = new LoadTasksQuery(this);
		this.taskRunner.execute(task);
		if (task.payload != null) {
			// The payload is an untyped list, so callers get a raw ArrayList and must cast its
			// elements themselves.
			return (ArrayList)task.payload;
		} else {
			return new ArrayList<>();
		}
	}
	
	public final void saveAll(ArrayList tasks , ProgressDialog progressDialog) {
		InsertSoftListTask task = new InsertSoftListTask(this , tasks , progressDialog);
		this.taskRunner.execute(task);
	}
	
	public final void removeById(int taskId) {
		DeleteSoftByIdTask task = new DeleteSoftByIdTask(this, taskId);
		this.taskRunner.execute(task);
	}
	 
	public final me.appmanager.ui.StratApp.AppInfo loadApp(String packName) {
		ReadOperation task = new TaskQuery(this , packName);
		this.taskRunner.execute(task);
		if (task.payload != null) {
			return (me.appmanager.ui.StratApp.AppInfo)task.payload;
		} else {
			return new me.appmanager.ui.StratApp.AppInfo();
		}
	}
	
	public final void removeByPackage(String packName) {
		DeleteSoftByPackTask task = new DeleteSoftByPackTask(this, packName);
		this.taskRunner.execute(task);
	}
	
	public final ArrayList loadByCategory(ProgressDialog progressDialog) {
		ReadOperation task = new LoadSoftAppsTask(this,progressDialog);
		this.taskRunner.execute(task);
		if (task.payload != null) {
			return (ArrayList)task.payload;
		} else {
			return new ArrayList<>();
		}
	}
	
	public final boolean exists(String packName) {
		ReadOperation task = new SoftExistsQuery(this, packName);
		this.taskRunner.execute(task);
		if (task.payload != null) {
			return ((Boolean)task.payload).booleanValue();
		} else {
			return false;
		}
	}
	
	public final boolean ensureEntry(String packName) {
		// Inserts the package row only when exists reports it missing, then drops any task for the
		// package in either case; the result is true every time.
		if(!exists(packName)){
			InsertSoftTask task = new InsertSoftTask(this, packName);
			this.taskRunner.execute(task);
		}
		removeTask(packName);
		return true;
	}
	
	public final void removeTask(String packName) {
		DeleteTaskByPackTask task = new DeleteTaskByPackTask(this, packName);
		this.taskRunner.execute(task);
	}
	
	public final boolean hasTask(String packName) {
		ReadOperation task = new TaskExistsQuery(this, packName);
		this.taskRunner.execute(task);
		if (task.payload != null) {
			return ((Boolean)task.payload).booleanValue();
		} else {
			return false;
		}
	}
	
	public final boolean insertIfMissing(String packName, int action) {
		// A task record is inserted only when none exists, so an existing record keeps its old
		// action; the method returns true either way.
		if(!hasTask(packName)){
			InsertTaskRecord task = new InsertTaskRecord(this, packName, action);
			this.taskRunner.execute(task);
		}
		return true;
	}
	
	// Updates the record when the stored time is at least one minute old, or always when action is not 1
	public final void refreshIfStale(String packName, int action) {
		long now = System.currentTimeMillis();
		ReadOperation task = new TaskDateQuery(this, packName);
		this.taskRunner.execute(task);
		// A missing stored time counts as zero, so now minus zero is far above a minute and the
		// record is updated.
		Long lastSentVal = 0L;
		if (task.payload != null) {
			lastSentVal = (Long)task.payload;
		}
		long lastSent = lastSentVal.longValue();
		// For example, a time stored 30000 ms ago with action 1 gives 30000 < 60000 and skips the
		// update, while action 2 updates anyway.
		boolean isStale = (now - lastSent >= 60000L);
		if (isStale || action != 1) {
			UpdateTaskRecord resetTask = new UpdateTaskRecord(this, packName);
			this.taskRunner.execute(resetTask);
		}
	}
	
	

}
