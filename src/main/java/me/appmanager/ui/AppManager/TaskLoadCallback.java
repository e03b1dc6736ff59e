/*
 * Runs the task scan for a TaskManager. load scans running processes and sets reloadPending.
 * onLoaded shows the count, reads process memory, groups the items by type and attaches a
 * ManagerListAdapter only on the first call.
 */
package me.appmanager.ui.AppManager;

import java.util.Arrays;

import General.System.LoadListener;
import me.appmanager.ui.R;

final class TaskLoadCallback implements LoadListener {
	private TaskManager manager;
	
	TaskLoadCallback(TaskManager manager) {
		this.manager = manager;
	}

	@Override
	public void load() {
		TaskManager.scanRunningProcesses(this.manager);
		
		this.manager.reloadPending = true;
	}

	@Override
	public void onLoaded() {		
		this.manager.functionButtons.setNumberTitle("运行任务：" + manager.items.size());
		
		String text = "共扫描到" + this.manager.items.size() + "个运行进程";
		this.manager.scanDialog.setMessage(text);
		
		// This runs before the reorder and the redraw, so whatever it sets on the items is in
		// place when the rows are bound.
		TaskManager.readProcessMemory(this.manager);
		
		Object[] items = manager.items.toArray();
		// A single stable sort by userApp descending is copied back in the same order. Unlike the
		// service list, larger userApp values come first here, and scan order is kept within each
		// group.
		Arrays.sort(items, new ByTypeComparator());
		
		manager.items.clear();
		for( int i = 0; i < items.length; i++ ) {
			manager.items.add((ManagedItem) items[i]);
		}
		
		if ( null == this.manager.listAdapter ) {
			this.manager.itemListener.primaryMenuRes = R.array.Soft_task_menu;
			this.manager.listAdapter = new ManagerListAdapter(this.manager.context, this.manager.listView, 
				this.manager.items, this.manager.index, this.manager.itemListener);
			
			this.manager.listView.setAdapter(this.manager.listAdapter);
		}
		this.manager.listAdapter.notifyDataSetChanged();
	}

}
