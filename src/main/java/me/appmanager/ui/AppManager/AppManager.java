/*
 * Builds a two-tab screen: an "app" tab that lists installed packages and an "update" tab that
 * hosts the Manage activity. The needsScan flag, appList, functionButton's show mode and the trust
 * list are shared by the scan, the check-state logic and the per-item actions. refresh() rescans
 * only while needsScan is set, then clears the flag so later calls do nothing until markNeedsScan
 * sets it again. Item actions arrive as numeric codes with a list position and change appList in
 * place before the adapter is notified. The last chosen tab is stored in prefs and restored in
 * onCreate.
 */
package me.appmanager.ui.AppManager;

import General.System.AlertHelper;
import General.System.AppLauncher;
import General.System.ProcessManager;
import General.System.LoadListener;
import General.System.ProgressDialog;
import General.View.tab.TabStyler;
import General.network.ProxyDetector;
import General.prefs.PrefStore;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import valroza.com.Market.apps.UpdateList;
import app.data.SoftDao;
import me.appmanager.ui.ActionListener;
import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.ToolbarListener;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.FunctionButton;
import me.appmanager.ui.Manage;
import me.appmanager.ui.R;
import me.appmanager.ui.Refreshable;
import me.appmanager.ui.Soft;
import me.appmanager.ui.SoftMenuController;
import me.appmanager.ui.SoftSetting;
import me.appmanager.ui.model.ListItem;
import me.appmanager.ui.adapter.MainMenuAdapter;
import me.appmanager.ui.db.AppDataStore;

public class AppManager extends ActivityGroup implements
		TabHost.OnTabChangeListener, Refreshable {
	private ToolbarListener actionCallback = new AppActionListener(this);
	private ActionListener buttonCallback = new AppStateReceiver(this);
	Context context;
	FunctionButton functionButton;
	AppAdapter adapter;
	ListView listView;
	private PrefStore prefs;
	private SoftMenuController softMenu;
	AppDataStore trustList;
	SoftDao updateCounter;
	TabHost tabHost;
	ProgressDialog progressDialog;
	/**
	 * Starts true so that the first refresh() after creation performs a scan.
	 */
	boolean needsScan = true;
	AppItemListener handlerCallback = new ForwardingCallback(this);
	/**
	 * Holds ManagedItem entries in scan order; list positions from the adapter index straight into
	 * it.
	 */
	ArrayList appList = new ArrayList();
	private LoadListener scanCallback = new AppLoadCallback(this);
	private OptionsMenuListener menuCallback = new AppTabListener(this);

	static void markNeedsScan(AppManager manager) {
		manager.needsScan = true;
	}

	// Collects installed apps (skipping this app and trusted ones) and reports each one to the progress dialog.
	static void scanApps(AppManager manager) {
		try {
			ArrayList activePackages = ProcessManager.getRunningPackages(manager.context);
			List<PackageInfo> installedPackages = manager.context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
			for (int index = 0; index < installedPackages.size(); index++) {
				PackageInfo info = installedPackages.get(index);
				// Packages with no versionName are skipped, and so is this app's own package.
				if (info.versionName != null && !info.applicationInfo.packageName.equals(manager.context.getPackageName())) {
					int userApp;
					// userApp is 1 only when FLAG_SYSTEM is clear, so a system app gets 0.
					if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						userApp = 1;
					} else {
						userApp = 0;
					}
					// When the system filter setting is on, only user apps (userApp 1) pass; when
					// it is off, every package passes.
					if (!SoftSetting.isFilterSystem(manager.context) || userApp != 0) {
						ManagedItem item = new ManagedItem();
						item.userApp = userApp;
						item.packageName = info.packageName;
						// Packages already in the trust list never enter appList, so a trusted app
						// stays hidden on every rescan.
						if (!item.packageName.equals(manager.context.getPackageName()) && !manager.trustList.exists(item.packageName)) {
							item.label = info.applicationInfo.loadLabel(manager.context.getPackageManager()).toString();
							String[] requestedPermissions = info.requestedPermissions;
							if (requestedPermissions != null) {
								// order holds the number of requested permissions, for example 7
								// for an app requesting seven, and 0 when the array is null.
								item.order = requestedPermissions.length;
							} else {
								item.order = 0;
							}
							item.uid = info.applicationInfo.uid;
							item.versionName = info.versionName;
							item.versionCode = info.versionCode;
							item.icon = info.applicationInfo.loadIcon(manager.context.getPackageManager());
							item.updateState = manager.updateCounter.hasPackage(info.packageName);
							// position becomes 1 when the package name matches an entry in the
							// running-package list, and otherwise keeps its default.
							for (int j = 0; j < activePackages.size(); j++) {
								if (activePackages.get(j).toString().equals(item.packageName)) {
									item.position = 1;
									item.checked = true;
									break;
								}
							}
							// Any checked value set in the loop above is replaced here, so only
							// the show-mode switch below decides it.
							item.checked = false;
							// Mode 0 checks running apps, 1 checks running user apps, 2 checks
							// running system apps, 3 checks all, and any other mode leaves the
							// item unchecked. For example, a running system app in mode 1 stays
							// unchecked.
							switch (manager.functionButton.getShowMode()) {
								case 0:
									if (item.position == 1) {
										item.checked = true;
									}
									break;
								case 1:
									if (item.userApp == 1 && item.position == 1) {
										item.checked = true;
									}
									break;
								case 2:
									if (item.userApp == 0 && item.position == 1) {
										item.checked = true;
									}
									break;
								case 3:
									item.checked = true;
									break;
								default:
									break;
							}
							manager.appList.add(item);
							String message = "扫描程序：" + item.label + "\n共开通" + item.order
									+ "个权限";
							// The dialog shows the label of the app just added and its permission
							// count as the scan moves forward.
							manager.progressDialog.setMessage(message);
						}
					}
				}
			}
			return;
		} catch (Exception e) {}
	}

	/**
	 * Resets every item and then checks it by show mode. Here mode 1 checks every user app and
	 * mode 2 every system app whether or not it is running, mode 0 checks running apps, 3 checks
	 * all, and other modes check none.
	 */
	public final void refreshCheckedStates() {
		int showMode = this.functionButton.getShowMode();
		for (int index = 0; index < this.appList.size(); index++) {
			((ManagedItem) this.appList.get(index)).checked = false;
			switch (showMode) {
				case 0:
					if (((ManagedItem) this.appList.get(index)).position == 1) {
						// break falls through to the assignment after the switch that marks the
						// item checked; continue skips it and leaves the item unchecked.
						break;
					}
					continue;
				case 1:
					if (((ManagedItem) this.appList.get(index)).userApp == 1) {
						break;
					}
					continue;
				case 2:
					if (((ManagedItem) this.appList.get(index)).userApp == 0) {
						break;
					}
					continue;
				case 3:
					break;
				default:
					continue;
			}
			((ManagedItem) this.appList.get(index)).checked = true;
		}
		// The adapter may not exist yet when this runs, so it is notified only when present.
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * action is a numeric code and position is an index into appList: 0 kills the process, 1 opens
	 * app info, 2 shares, 3 trusts, 4 starts silently, 5 launches, and any other code does
	 * nothing. Codes 0, 3 and 4 call the adapter, so it must already be set.
	 */
	protected final void performAction(int action, int position) {
		String packageName = ((ManagedItem) this.appList.get(position)).packageName;
		switch (action) {
			case 0: {
				ProcessManager.killProcess(this.context, packageName);
				((ManagedItem) this.appList.get(position)).position = 0;
				this.adapter.notifyDataSetChanged();
				break;
			}
			case 1: {
				Soft.openAppInfo(this, packageName,
						((ManagedItem) this.appList.get(position)).position);
				break;
			}
			case 2: {
				Soft.shareSoft(this.context,
						(ListItem) this.appList.get(position));
				break;
			}
			case 3: {
				if (packageName != null && packageName.length() > 0) {
					// The package is stored in the trust list and removed from appList, so later
					// scans skip it as well.
					this.trustList.ensureEntry(packageName);
					this.appList.remove(position);
					this.adapter.notifyDataSetChanged();
					Toast.makeText(this.context, "成功加入信任列表！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this.context, "服务进程不可加入信任列表！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 4: {
				AppLauncher.launchSilently(this.context, packageName);
				((ManagedItem) this.appList.get(position)).position = 1;
				this.adapter.notifyDataSetChanged();
				break;
			}
			case 5: {
				AppLauncher.launch(this.context, packageName);
				break;
			}
		}
	}

	/**
	 * Changes the title only when count is above zero. For example, count 3 gives the tab title,
	 * then tab_s, then "3", then tab_e. A zero count leaves the existing title unchanged.
	 */
	public final void setTabTitle(int count, int tabIndex, int titleRes) {
		if (count > 0) {
			String titleStr = this.context
					.getString(titleRes);
			String tabS = this.context
					.getString(R.string.tab_s);
			String tabE = this.context
					.getString(R.string.tab_e);
			TextView view = (TextView) this.tabHost.getTabWidget()
					.getChildAt(tabIndex)
					.findViewById(android.R.id.title);
			view.setText(titleStr + tabS + count + tabE);
		}
	}

	public final void showHelp(Context context) {
		AppHelpDialogListener listener = new AppHelpDialogListener(
				this, context);
		AlertHelper.showDialog(context,
				R.layout.soft_help,
				this.context.getString(R.string.alt_define), this.context
						.getString(R.string.alt_next_page), listener);
	}

	@Override
	public final void refresh() {
		// The flag is cleared before the dialog is built, so a second call made during a scan does
		// not clear the list again.
		if (this.needsScan) {
			this.needsScan = false;
			this.appList.clear();
			// The progress dialog is given scanCallback, which holds this activity, so the loading
			// work is driven from the dialog.
			this.progressDialog = new ProgressDialog(this.context, "应用程序扫描",
					"正在扫描...", this.scanCallback);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// context must be set first because the prefs, the tabs, the menus and the data stores
		// below all read it.
		this.context = this;
		this.prefs = new PrefStore(this.context, "Soft_1");
		setContentView(R.layout.appmanager);
		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Setup with the local activity manager is needed before tabs are added, because the
		// update tab is hosted by an Intent.
		this.tabHost.setup(getLocalActivityManager());
		this.tabHost.requestFocus();
		LayoutInflater.from(this).inflate(R.layout.appmanager_tab,
				this.tabHost.getTabContentView(), true);
		this.tabHost.addTab(this.tabHost.newTabSpec("app")
				.setIndicator(this.context.getString(R.string.tab_app))
				.setContent(R.id.tab_appmanager));
		this.listView = (ListView) findViewById(android.R.id.list);
		Intent intent = new Intent();
		intent.setClass(this, Manage.class);
		this.tabHost.addTab(this.tabHost.newTabSpec("update")
				.setIndicator(this.context.getString(R.string.tab_update))
				.setContent(intent));
		TabStyler.styleTabs(this.tabHost, this.context);
		this.tabHost.setOnTabChangedListener(this);
		Bundle indexBundle = new Bundle();
		// Index 3 goes to both FunctionButton and SoftMenuController. In SoftMenuController, 3
		// falls to the default case, so menu group 2 is shown.
		indexBundle.putInt("index", 3);
		MainMenuAdapter mainMenu = new MainMenuAdapter(this, this.menuCallback,
				3);
		this.functionButton = new FunctionButton(indexBundle, this,
				this.actionCallback, this.buttonCallback, mainMenu);
		this.softMenu = new SoftMenuController(indexBundle, this,
				this.menuCallback);
		// The trust list and update store must exist before any scan, because scanApps reads both.
		this.trustList = new AppDataStore(this.context);
		this.updateCounter = new SoftDao(this.context);
		// Shows the stored update count on tab 1. A count of zero leaves the tab title unchanged.
		this.setTabTitle(this.updateCounter.getUpdateCount(), 1,
				R.string.tab_update);
		int index = this.prefs.get("appmanager_tab", 0);
		Bundle extras = getIntent().getExtras();
		// An "update" extra that is true forces the update tab, whatever tab was stored.
		if (extras != null && extras.getBoolean("update")) {
			index = 1;
		}
		this.tabHost.setCurrentTab(index);
		// Tab 0 is already current after the tabs are added, so setCurrentTab(0) does not fire the
		// listener, and the app tab is handled by calling onTabChanged directly.
		if (index == 0) {
			onTabChanged("app");
		}
		// An update check starts only when proxy detection returns a nonzero mode.
		if (ProxyDetector.detectProxyMode(this.context) != 0) {
			UpdateList.startUpdateCheck(this.context, null);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (this.softMenu != null) {
			// softMenu only gates the call; the item list itself comes from the static builder.
			SoftMenuController.addMenuItems(menu);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		if (this.functionButton != null) {
			this.functionButton.destroy();
		}
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (this.softMenu != null) {
			this.softMenu.handleMenuItem(menuItem);
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPause() {
		if (this.functionButton != null) {
			this.functionButton.pause();
		}
		super.onPause();
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (this.softMenu != null) {
			// Runs each time the menu is about to show, so the visible group follows the
			// controller's tab index.
			this.softMenu.updateMenuVisibility(menu);
		}
		return true;
	}

	@Override
	public void onRestart() {
		if (this.functionButton != null) {
			this.functionButton.refresh();
		}
		super.onRestart();
	}

	public void onTabChanged(String tabId) {
		if (tabId.equals("app")) {
			this.prefs.put("appmanager_tab",
					0);
			// The app tab scans only while the list is empty, so switching back to it keeps
			// earlier results.
			if (this.appList.size() <= 0) {
				this.refresh();
			}
		} else if (tabId.equals("update")) {
			this.prefs.put("appmanager_tab", 1);
		}
	}
}
