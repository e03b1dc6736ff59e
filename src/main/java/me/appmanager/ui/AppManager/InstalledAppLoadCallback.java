/*
 * Scans installed apps into the task manager's items in load(). Then onLoaded() shows the count in
 * the title and the scan dialog, re-sorts the items and refreshes the list view, creating its
 * adapter on the first pass only.
 */
package me.appmanager.ui.AppManager;

import java.util.Arrays;

import General.System.LoadListener;

final class InstalledAppLoadCallback implements LoadListener {
	private TaskManager manager;
	
	InstalledAppLoadCallback(TaskManager manager) {
		this.manager = manager;
	}

	@Override
	public void load() {
		TaskManager.scanInstalledApps(this.manager);
		
		this.manager.reloadPending = true;
	}

	@Override
	public void onLoaded() {		
		this.manager.functionButtons.setNumberTitle("现有程序：" + manager.items.size());
		
		String text = "共扫描到" + this.manager.items.size() + "个程序";
		this.manager.scanDialog.setMessage(text);
		
		Object[] items = manager.items.toArray();

		// Sorting an object array is stable, so the last sort (position) decides first and each
		// earlier sort breaks the remaining ties.
		Arrays.sort(items, new ByRankAscComparator());
		Arrays.sort(items, new ByTypeComparator());
		Arrays.sort(items, new ByFlagComparator());
		Arrays.sort(items, new ByStateComparator());
		
		manager.items.clear();
		// Refilling back to front makes the order descending and reverses every tie-break too.
		for( int i = items.length - 1; i >= 0; i-- ) {
			manager.items.add((ManagedItem) items[i]);
		}
		
		if ( null == this.manager.listAdapter ) {
			this.manager.listAdapter = new ManagerListAdapter(this.manager.context, this.manager.listView,
				this.manager.items, this.manager.index, this.manager.itemListener);
			
			this.manager.listView.setAdapter(this.manager.listAdapter);
		}
		this.manager.listAdapter.notifyDataSetChanged();
	}
}
