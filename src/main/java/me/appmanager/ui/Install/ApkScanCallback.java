/*
 * Runs the APK scan for the install screen as a load listener. load marks a scan as pending on the
 * shared SoftInstall and starts the storage scan. onLoaded reports the count, reorders the list,
 * and then binds or refreshes its adapter.
 */
package me.appmanager.ui.Install;

import android.widget.Toast;

import java.util.Arrays;

final class ApkScanCallback implements General.System.LoadListener {
	private SoftInstall install;

	ApkScanCallback(SoftInstall install) {
		this.install = install;
	}

	@Override
	public final void load()
	{
		install.scanPending = true;
		SoftInstall.scanStorage(install);
	}

	@Override
	public final void onLoaded()
	{
		install.scanDialog.setMessage("共扫描到" + install.apkList.size() + "个APK安装包");
		install.setTabCount(install.apkList.size());
		if (install.apkList.size() > 0) {
			Object[] sorted = install.apkList.toArray();
			// Arrays.sort on objects is stable, so the last sort by priority becomes the main key.
			// Ties stay in system-number order and then in date order.
			Arrays.sort(sorted, new ApkDateComparator());
			Arrays.sort(sorted, new ApkSystemNumberComparator());
			Arrays.sort(sorted, new ApkPriorityComparator());
			install.apkList.clear();
			for (int i = 0; i < sorted.length; i++) {
				install.apkList.add((ApkItem) sorted[i]);
			}
			install.refreshSelection();
			// The adapter is created and attached only on the first non-empty load; later loads
			// just notify it.
			if (install.adapter == null) {
				install.itemListener.onListLoaded();
				install.adapter = new ApkListAdapter(install.context, install.apkList);
				install.listView.setAdapter(install.adapter);
			}
			install.adapter.notifyDataSetChanged();
			return;
		}
		Toast.makeText(install.context, "存储卡没有任何APK安装包！", Toast.LENGTH_SHORT).show();
	}
}
