/*
 * Runs the autostart scan for StarApp and publishes the result. The load method scans processes,
 * then scans receivers with the weights 1000, 100, 10 and 1, which match the action digits the
 * adapter decodes, updating the progress message before each step. The onLoaded method sorts the
 * results and reverses them back into the shared apps list.
 */
package me.appmanager.ui.StratApp;

import java.util.ArrayList;
import java.util.Arrays;

import General.System.LoadListener;
import me.appmanager.ui.R;

final class ScanCallback implements LoadListener {
	private StarApp owner;
	
	ScanCallback(StarApp starapp) {
		owner = starapp;
	}

	@Override
	public final void load() {
		ArrayList list = owner.scanProcesses();
		owner.scanDialog.setMessage("扫描安装自启动程序...");
		owner.scanReceivers(1000, list);
		owner.scanDialog.setMessage("扫描开机自启动程序...");
		owner.scanReceivers(100, list);
		owner.scanDialog.setMessage("扫描短信自启动程序...");
		owner.scanReceivers(10, list);
		owner.scanDialog.setMessage("扫描来去电自启动程序...");
		owner.scanReceivers(1, list);
		StarApp.markScanPending(owner);
	}

	@Override
	public final void onLoaded() {
		owner.updateTabTitle(owner.apps.size());
		String message = "共扫描到" + owner.apps.size() + "个自启动程序";
		owner.scanDialog.setMessage(message);
		Object objs[] = owner.apps.toArray();
		// Arrays.sort on objects is stable, so sorting by priority and then by kind groups entries
		// by kind while keeping priority order inside each group. The reversed copy below puts
		// non-zero kinds ahead of kind 0.
		Arrays.sort(objs, new PriorityComparator());
		Arrays.sort(objs, new StartTypeComparator());
		owner.apps.clear();
		for (int i = objs.length - 1; i >= 0; i--)
			owner.apps.add((AppInfo) objs[i]);

		// The adapter is built only on the first load; later scans refill the same list and just
		// notify.
		if (owner.appAdapter == null) {
			owner.helperListener.onListLoaded();
			owner.helperListener.primaryMenuRes = R.array.Soft_start_menu;
			owner.appAdapter = new AppListAdapter(owner.context, owner.appList,
					owner.apps, owner.helperListener);
			owner.appList.setAdapter(owner.appAdapter);
		}
		owner.appAdapter.notifyDataSetChanged();
	}

}
