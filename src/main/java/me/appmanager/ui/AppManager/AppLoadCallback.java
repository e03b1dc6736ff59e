/*
 * Runs the app scan as a load listener. load scans the apps and marks the manager for a rescan.
 * onLoaded then updates the tab title and progress message, reorders appList in place and creates
 * the adapter only on the first call.
 */
package me.appmanager.ui.AppManager;

import java.util.Arrays;

import me.appmanager.ui.R;

final class AppLoadCallback implements General.System.LoadListener {
	private AppManager manager;
	
	AppLoadCallback(AppManager manager) {
		this.manager = manager;
	}

	@Override
	public void load() {
		AppManager.scanApps(this.manager);
		AppManager.markNeedsScan(this.manager);
	}

	@Override
	public void onLoaded() {
		this.manager.setTabTitle(this.manager.appList.size(), 0, R.string.tab_app);
		
		String text = "共扫描到" + this.manager.appList.size() + "个程序";
		this.manager.progressDialog.setMessage(text);
		
		// Two stable sorts run, first by order ascending and then by userApp descending, and the
		// items are then copied back in reverse. For (userApp,order) items (1,2),(0,5),(1,1), the
		// sorts give (1,1),(1,2),(0,5) and the reversed copy gives (0,5),(1,2),(1,1).
		Object[] items = this.manager.appList.toArray();
		Arrays.sort(items, new ByRankAscComparator());
		Arrays.sort(items, new ByTypeComparator());
		this.manager.appList.clear();
		for( int i = items.length - 1; i >= 0; i-- ) {
			this.manager.appList.add( (ManagedItem) items[i] );
		}
		
		// The adapter is built once and reused, so later loads only notify it.
		if ( null == this.manager.adapter ) {
			this.manager.handlerCallback.primaryMenuRes = R.array.Soft_app_menu;
			this.manager.adapter = new AppAdapter(this.manager.context, this.manager.listView,
		    		this.manager.appList, this.manager.handlerCallback);
		    
		    this.manager.listView.setAdapter(this.manager.adapter);
		}
		
		this.manager.adapter.notifyDataSetChanged();
	}
}
