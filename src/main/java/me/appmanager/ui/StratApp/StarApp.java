/*
 * Activity group with two tabs. The first lists other apps that register receivers for install,
 * boot, SMS or outgoing-call broadcasts, and the second hosts the Del activity. refresh() starts a
 * scan dialog with scanCallback only while scanPending is set. scanReceivers merges the results
 * for each trigger type into apps, adding the type codes into each entry's action. refreshFilter
 * and scanReceivers derive each entry's checked (enabled) flag from the show mode, and applyAction
 * and applyChecked act on entries while keeping AppDataStore in step. The selected tab is saved
 * under "starapp_tab".
 */
package me.appmanager.ui.StratApp;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.appmanager.ui.ActionListener;
import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.ToolbarListener;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.FunctionButton;
import me.appmanager.ui.R;
import me.appmanager.ui.Refreshable;
import me.appmanager.ui.Soft;
import me.appmanager.ui.SoftMenuController;
import me.appmanager.ui.SoftSetting;
import me.appmanager.ui.adapter.MainMenuAdapter;
import me.appmanager.ui.db.AppDataStore;
import General.System.AppLauncher;
import General.System.ProcessManager;
import General.System.AlertHelper;
import General.System.LoadListener;
import General.System.ProgressDialog;
import General.View.tab.TabStyler;
import General.prefs.PrefStore;

public class StarApp extends ActivityGroup implements TabHost.OnTabChangeListener, Refreshable {
	private ActionListener functionListener = new AppStateCallback(this);
	private OptionsMenuListener menuListener = new StarMenuListener(this);
	private ToolbarListener toolListener = new ActionCallback(this);
	private SoftMenuController toolsMenu;
	private AppDataStore appStore;
	private PrefStore prefs;
	private FunctionButton functionButton;
	AppItemListener helperListener = new StarAppListener(this);
	ArrayList apps = new ArrayList();
	Context context;
	AppListAdapter appAdapter;
	ListView appList;
	TabHost tabHost;
	ProgressDialog scanDialog;
	/**
	 * Starts true so the first refresh scans. It is cleared as soon as a scan starts and set again
	 * through markScanPending.
	 */
	boolean scanPending = true;
	private LoadListener scanCallback = new ScanCallback(this);

	// 扫描结束或重新加载时: 下次refresh()重新扫描
	static void markScanPending(StarApp starApp) {
		starApp.scanPending = true;
	}

	// 获取所有进程
	final ArrayList scanProcesses() {
		ArrayList list = new ArrayList();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Each running process becomes an AppInfo whose summary is the process name. If that name
		// cannot be resolved as a package, the label falls back to the process name and
		// packageName is not assigned.
		List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
		PackageManager pm = context.getPackageManager();
		ActivityManager.RunningAppProcessInfo info;
		AppInfo appInfo;
		// 遍历进程信息
		for (int i = 0, size = procList.size(); i < size; i++) {
			info = procList.get(i);
			appInfo = new AppInfo();
			appInfo.summary = info.processName;
			try {
				PackageInfo pkInfo = pm.getPackageInfo(info.processName, 0);
				appInfo.label = pkInfo.applicationInfo.loadLabel(pm).toString();
				appInfo.packageName = pkInfo.applicationInfo.packageName;
			} catch (Exception e) {
				appInfo.label = info.processName;
			}
			list.add(appInfo);
		}
		return list;
	}

	// 刷新筛选结果
	public final void refreshFilter() {
		// Show modes: 0 checks running apps (position 1), 1 checks user apps (kind 1), 2 checks
		// system apps (kind 0), 3 checks all. Any other mode leaves every entry unchecked.
		int showMode = functionButton.getShowMode();
		for (int i = 0; i < apps.size(); i++) {
			((AppInfo) apps.get(i)).enabled = false;
			if (showMode == 0) {
				if (((AppInfo) apps.get(i)).position == 1) {
					((AppInfo) apps.get(i)).enabled = true;
				}
			}
			// 用户程序
			else if (showMode == 1) {
				if (((AppInfo) apps.get(i)).kind == 1) {
					((AppInfo) apps.get(i)).enabled = true;
				}

			}
			// 系统程序
			else if (showMode == 2) {
				if (((AppInfo) apps.get(i)).kind == 0) {
					((AppInfo) apps.get(i)).enabled = true;
				}

			}
			else if (showMode == 3) {
				((AppInfo) apps.get(i)).enabled = true;

			}
		}
		appAdapter.notifyDataSetChanged();
	}

	public final void updateTabTitle(int count) {
		// The first tab reads tab_start + tab_s + count + tab_e, with count 3 inserted as "3"
		// between those strings. A count of zero or less leaves the title as it was.
		if (count > 0) {
			String starTitle = context.getString(R.string.tab_start);
			String runTitle = context.getString(R.string.tab_s);
			String runEnd = context.getString(R.string.tab_e);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
					.findViewById(android.R.id.title);
			tv.setText(new StringBuilder().append(starTitle).append(runTitle)
					.append(count).append(runEnd).toString());
		}
	}

	/**
	 * index points into apps. The action codes are: 0 kill and mark stopped, 1 open app info, 2
	 * add to the trust list, 3 toggle autostart interception, 4 silent launch, 5 normal launch.
	 */
	protected final void applyAction(int action, int index) {
		String packageName = ((AppInfo) apps.get(index)).packageName;
		switch (action) {
		// 卸载
		case 0:
			ProcessManager.killProcess(context, packageName);
			((AppInfo) apps.get(index)).position = 0;
			((AppInfo) apps.get(index)).enabled = false;
			appAdapter.notifyDataSetChanged();
			break;
		// 属性
		case 1:
			Soft.openAppInfo(this, packageName, ((AppInfo) apps.get(index)).position);
			break;
		// 加入信任列表
		case 2:
			// An entry with no package name cannot be stored, so only a toast is shown.
			if (packageName == null || packageName.length() <= 0) {
				Toast.makeText(context, "服务进程不可加入信任列表！", Toast.LENGTH_SHORT)
						.show();
			} else {
				appStore.ensureEntry(packageName);
				// Removal shifts every later entry down by one, so indexes held for later rows are
				// stale afterwards.
				apps.remove(index);
				appAdapter.notifyDataSetChanged();
				Toast.makeText(context, "成功加入信任列表！", Toast.LENGTH_SHORT).show();
			}
			break;
		// 自启动
		case 3:
			// Level 1 means the package has an interception task in the store. The stored action
			// is the summed trigger code, for example 1100 for install plus boot.
			if (((AppInfo) apps.get(index)).level == 0) {
				appStore.insertIfMissing(packageName, ((AppInfo) apps.get(index)).action);
				((AppInfo) apps.get(index)).level = 1;
				appAdapter.notifyDataSetChanged();
				Toast.makeText(context, "成功加入自启动拦截列表！",
						Toast.LENGTH_SHORT).show();
			} else {
				appStore.removeTask(packageName);
				((AppInfo) apps.get(index)).level = 0;
				appAdapter.notifyDataSetChanged();
				Toast.makeText(context, "允许程序自启动！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// 静默
		case 4:
			AppLauncher.launchSilently(context, packageName);
			((AppInfo) apps.get(index)).position = 1;
			appAdapter.notifyDataSetChanged();
			break;
		// 运行
		case 5:
			AppLauncher.launch(context, packageName);
			break;
		}

	}

	/**
	 * Queries the receivers for one trigger type and merges them into apps, comparing each against
	 * the given running-process list. It skips this app itself, packages for which appStore.exists
	 * is true, and system packages when the system filter is on.
	 */
	public final void scanReceivers(int type, ArrayList runProcesses) {
		ArrayList list = new ArrayList();

		// 获取PM
		PackageManager packageManager = context.getPackageManager();
		Intent query = null;

		// 创建用于搜索的intent
		query = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION, null);
		// 设置控制条件——广播事件和分类

		switch (type) {
		case 1000:
			// The "package:" data URI gives the query the package scheme, so receivers that filter
			// on that scheme can match it.
			query = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:"));
			break;
		case 100:
			query = new Intent(Intent.ACTION_BOOT_COMPLETED, null);
			break;
		case 10:
			query = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION, null);
			break;
		case 1:
			query = new Intent(Intent.ACTION_NEW_OUTGOING_CALL, null);
			break;

		}
		// 遍历接收器信息

		List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(query, 0);
		AppInfo appInfo;
		for (int i = 0, size = receivers.size(); i < size; i++) {
			ResolveInfo info = receivers.get(i);
			String packageName = info.activityInfo.packageName;
			if (packageName.equals(context.getPackageName())) {
				continue;
			}

			if (appStore.exists(packageName)) {
				continue;
			}

			// 屏蔽系统软件
			int kind = 1;
			// 系统软件
			if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				kind = 0;
			}
			if (SoftSetting.isFilterSystem(context) && kind == 0) {
				continue;
			}

			appInfo = new AppInfo();
			String summary = info.activityInfo.processName;
			Drawable icon = info.activityInfo.loadIcon(packageManager);
			String label = info.activityInfo.loadLabel(packageManager)
					.toString();

			int state = 0;

			String scanerInfo = "扫描程序：" + label;
			scanDialog.setMessage(scanerInfo);

			// Packages that already have an interception task carry over their stored count and
			// time and get level 1.
			if (appStore.hasTask(packageName)) {
				AppInfo record = appStore.loadApp(packageName);
				appInfo.interceptCount = record.interceptCount;
				appInfo.time = record.time;
				state = 1;
			}

			appInfo.kind = kind;
			appInfo.icon = icon;
			appInfo.packageName = packageName;
			appInfo.summary = summary;
			appInfo.label = label;
			appInfo.level = state;
			// Position 1 marks an app whose process name equals the summary of a running process.
			for (int iIndex = 0; iIndex < runProcesses.size(); iIndex++) {
				if (((AppInfo) runProcesses.get(iIndex)).summary
						.equals(appInfo.summary)) {
					appInfo.position = 1;
					break;
				}
			}
			appInfo.action = type;
			appInfo.enabled = false;

			int showMode = functionButton.getShowMode();

			// Unlike refreshFilter, modes 1 and 2 here also require the app to be running.
			switch (showMode) {
			case 0:
				if (appInfo.position == 1) {
					appInfo.enabled = true;
				}
				break;
			// 用户程序
			case 1:
				if (appInfo.kind == 1 && appInfo.position == 1) {
					appInfo.enabled = true;
				}
				break;
			// 系统程序
			case 2:
				if (appInfo.kind == 0 && appInfo.position == 1) {
					appInfo.enabled = true;
				}
				break;

			case 3:
				appInfo.enabled = true;
				break;
			}
			list.add(appInfo);
		}

		// A package already present from an earlier type gets this type added to its action (boot
		// 100, then SMS 10, gives 110) and takes the new enabled and position values. Packages not
		// yet present are appended. The sum keeps one digit per type only if each type is merged
		// once after apps is cleared.
		for (int i = 0; i < list.size(); i++) {
			boolean hasNot = true;
			for (int j = 0; j < apps.size(); j++) {
				if (((AppInfo) apps.get(j)).packageName
						.equals(((AppInfo) list.get(i)).packageName)) {
					((AppInfo) apps.get(j)).action = ((AppInfo) apps.get(j)).action
							+ type;
					((AppInfo) apps.get(j)).enabled = ((AppInfo) list.get(i)).enabled;
					((AppInfo) apps.get(j)).position = ((AppInfo) list.get(i)).position;
					hasNot = false;
					break;
				}
			}
			if (hasNot) {
				apps.add(list.get(i));
			}
		}

	}

	public final void showHelp(Context context) {
		AlertHelper.showDialog(context,
				R.layout.startapp_help, this.context
						.getString(R.string.alt_define), this.context
						.getString(R.string.alt_cancel), null);
	}

	@Override
	public final void refresh() {
		// apps is cleared before the new ProgressDialog is built with scanCallback, so a rescan
		// does not merge into the previous results.
		if (scanPending) {
			scanPending = false;
			apps.clear();
			scanDialog = new ProgressDialog(context,
					"自启动程序扫描", "正在扫描...", scanCallback);
		}
	}

	public final void applyChecked() {
		// Every checked entry is killed, unchecked, marked not running and stored for interception
		// with its summed action, and its level is set to 1.
		for (int i = 0; i < apps.size(); i++) {
			if (((AppInfo) apps.get(i)).enabled) {
				ProcessManager.killProcess(context, ((AppInfo) apps.get(i)).packageName);

				((AppInfo) apps.get(i)).position = 0;
				((AppInfo) apps.get(i)).enabled = false;
				appStore.insertIfMissing(((AppInfo) apps.get(i)).packageName, ((AppInfo) apps
						.get(i)).action);
				((AppInfo) apps.get(i)).level = 1;
			}
		}
		appAdapter.notifyDataSetChanged();
	}


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// This store keeps the last selected tab between launches.
		prefs = new PrefStore(context, "Soft_1");
		setContentView(R.layout.starapp);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Setting up with the local activity manager is required because the second tab's content
		// is an Intent that starts Del.
		tabHost.setup(getLocalActivityManager());
		tabHost.requestFocus();
		LayoutInflater inflater = LayoutInflater.from(this);
		FrameLayout content = tabHost.getTabContentView();
		inflater.inflate(R.layout.starapp_tab, content, true);
		tabHost.addTab(tabHost.newTabSpec("start").setIndicator(context.getString(R.string.tab_start))
						.setContent(R.id.tab_starapp));
		appList = (ListView) findViewById(android.R.id.list);
		Intent intent = new Intent();
		intent.setClass(this, Del.class);
		tabHost.addTab(tabHost.newTabSpec("del").setIndicator(context.getString(R.string.tab_del))
						.setContent(intent));
		TabStyler.styleTabs(tabHost, context);
		// 设置Tab切换事件
		tabHost.setOnTabChangedListener(this);

		Bundle bundleElem = new Bundle();
		bundleElem.putInt("index", 2);
		// 筛选按钮
		MainMenuAdapter popupAdapter = new MainMenuAdapter(this, menuListener,
				2);
		functionButton = new FunctionButton(bundleElem, this, toolListener,
				functionListener, popupAdapter);
		// 工具菜单
		toolsMenu = new SoftMenuController(bundleElem, this, menuListener);

		// 获取必要的对象
		appStore = new AppDataStore(context);

		// setCurrentTab(0) on the tab that is already current fires no change event, so the start
		// tab's handler is called directly to trigger the first scan.
		int tabIndex = prefs.getInt("starapp_tab", 0);
		tabHost.setCurrentTab(tabIndex);
		if (tabIndex == 0) {
			this.onTabChanged("start");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Menu items are added only once onCreate has built toolsMenu.
		if (toolsMenu != null) {
			SoftMenuController.addMenuItems(menu);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		if (functionButton != null) {
			functionButton.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (toolsMenu != null) {
			toolsMenu.handleMenuItem(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (functionButton != null) {
			functionButton.pause();
		}
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (toolsMenu != null) {
			toolsMenu.updateMenuVisibility(menu);
		}
		return true;
	}

	@Override
	public void onRestart() {
		if (functionButton != null) {
			functionButton.refresh();
		}
		super.onRestart();
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("start")) {
			prefs.putInt("starapp_tab", 0);
			// Returning to the start tab rescans only when the list is empty, and refresh itself
			// scans only while scanPending is set.
			if (apps.size() <= 0) {
				refresh();
			}
		} else if (tabId.equals("del")) {
			prefs.putInt("starapp_tab", 1);
		}
	}

}
