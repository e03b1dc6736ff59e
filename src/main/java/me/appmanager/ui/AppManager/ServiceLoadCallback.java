/*
 * Runs the service scan for a TaskManager. load scans running processes and sets reloadPending.
 * onLoaded shows the count, reorders items in place and attaches a ManagerListAdapter only on the
 * first call, then reuses it.
 */
package me.appmanager.ui.AppManager;

import java.util.Arrays;

import General.System.LoadListener;
import me.appmanager.ui.R;

final class ServiceLoadCallback implements LoadListener {
	private TaskManager manager;
	
	ServiceLoadCallback(TaskManager manager) {
		this.manager = manager;
	}

	@Override
	public void load() {
		TaskManager.scanRunningProcesses(this.manager);
		
		this.manager.reloadPending = true;
	}

	@Override
	public void onLoaded() {		
		this.manager.functionButtons.setNumberTitle("现有服务：" + manager.items.size());
		
		String text = "共扫描到" + this.manager.items.size() + "个服务";
		this.manager.scanDialog.setMessage(text);
		
		// Two stable sorts run, by rank descending and then by userApp descending, and the items
		// are copied back reversed. For (userApp,rank) items (1,3),(0,1),(1,5), the sorts give
		// (1,5),(1,3),(0,1) and the reversed copy gives (0,1),(1,3),(1,5).
		Object[] items = manager.items.toArray();

		Arrays.sort(items, new ByRankDescComparator());
		Arrays.sort(items, new ByTypeComparator());
		manager.items.clear();
		for( int i = items.length - 1; i >= 0; i--) {
			manager.items.add((ManagedItem) items[i]);
		}
		
		if ( null == this.manager.listAdapter ) {
			this.manager.itemListener.primaryMenuRes = R.array.Soft_task_menu;
			// manager.index becomes the adapter mode, which must be 1 or 7 for rows to inflate.
			this.manager.listAdapter = new ManagerListAdapter(this.manager.context, this.manager.listView, 
				this.manager.items, this.manager.index, this.manager.itemListener);
			
			this.manager.listView.setAdapter(this.manager.listAdapter);
		}
		this.manager.listAdapter.notifyDataSetChanged();
	}
}
