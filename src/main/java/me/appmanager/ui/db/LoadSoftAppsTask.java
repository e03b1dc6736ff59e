package me.appmanager.ui.db;

import General.System.ProcessManager;
import General.System.ProgressDialog;
import General.database.ReadOperation;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

import me.appmanager.ui.Safe.SoftInfo;

/**
 * 信任列表中仍安装着的程序
 */
final class LoadSoftAppsTask extends ReadOperation {
	private AppDataStore store;
	private ProgressDialog progressDialog;

	LoadSoftAppsTask(AppDataStore store, ProgressDialog progressDialog) {
		this.store = store;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void execute(final SQLiteDatabase db) {
		ArrayList<SoftInfo> list = new ArrayList<SoftInfo>();
		PackageManager pm = store.context.getPackageManager();
		ArrayList<String> running = ProcessManager.getRunningPackages(store.context);
		cursor = db.query("tabel_soft", new String[] { "_id", "packname" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(cursor.getString(1), 0);
				SoftInfo info = new SoftInfo();
				info.type = cursor.getInt(0);
				info.packageName = appInfo.packageName;
				info.label = appInfo.loadLabel(pm).toString();
				info.icon = appInfo.loadIcon(pm);
				info.kind = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 0 : 1;
				info.position = running.contains(appInfo.packageName) ? 1 : 0;
				info.size = new File(appInfo.sourceDir).length();
				list.add(info);
				if (progressDialog != null) {
					progressDialog.setMessage("信任程序：" + info.label);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// 已卸载
			}
		}
		payload = list;
	}
}
