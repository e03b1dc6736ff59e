/*
 * Main menu screen: fills softItems from paired resource arrays, shows them in a list and opens a
 * different screen for each position. During creation it also sets the DebugLog switch, calls
 * ServiceStarter.start, and, only when ProxyDetector returns a non-zero mode, registers if no key
 * is stored and starts the update check. It also shows the update notes once per app version code.
 * Back clears the static install lists and finishes every activity through ActivityStack. The
 * static openAppInfo overloads and shareSoft build the extras that MyApplicationInfo reads and the
 * DownloadItem passed to the market info screen.
 */
package me.appmanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import General.System.ActivityStack;
import General.System.DebugLog;
import General.System.AppLauncher;
import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import General.download.DownloadItem;
import General.network.ProxyDetector;
import General.popup.BombPopup;
import General.prefs.PrefStore;

import app.service.boot.ServiceStarter;

import java.util.ArrayList;

import me.appmanager.ui.AppManager.AppManager;
import me.appmanager.ui.AppManager.TaskManager;
import me.appmanager.ui.HardwareInfo.PhoneInfoActivity;
import me.appmanager.ui.Install.Install;
import me.appmanager.ui.Install.SoftInstall;
import me.appmanager.ui.NetWork.NetWork;
import me.appmanager.ui.StratApp.StarApp;
import me.appmanager.ui.model.ListItem;

import valroza.com.Market.MarketInfo;
import valroza.com.Market.apps.RegisterRequest;
import valroza.com.Market.apps.UpdateList;
import app.data.SoftDao;

public class Soft extends Activity implements AdapterView.OnItemClickListener {

	Context context;

	// 列表
	private ListView listView;
	private SoftListAdapter listAdapter;

	// 动作监听器
	private ActionListener actionListener = new SoftMenuListener(this);

	// 软件条目
	ArrayList softItems = new ArrayList();

	// 选项菜单事件
	private SoftMenuController optionsMenu;

	// 功能按钮
	private FunctionButton functionButton;

	/**
	 * Makes sure the popup appears at most once for each instance of this activity.
	 */
	private boolean firstFocus = true;
	/**
	 * Count of items from SoftDao.getUpdateCount, read in onCreate and again by refreshCount.
	 */
	int itemCount = 0;

	/**
	 * Read from the Soft_1 preferences; stays 0 when nothing is stored, and then no popup is
	 * shown.
	 */
	long startTime = 0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置界面菜单
		setSoftItems();
		// 设置界面特征
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;

		// 是否主动打印
		if (context.getResources().getInteger(R.integer.print_state) > 0) {
			// Logging starts enabled only when the print_state integer resource is positive.
			DebugLog.enabled = true;
		} else {
			DebugLog.enabled = false;
		}
		// 查询程序启用状态
		if (DebugLog.enabled) {
			// Checked only while logging is on, so logging stays enabled only if both the resource
			// and readInitFlag agree.
			DebugLog.enabled = RegisterRequest.readInitFlag(context);
		}

		// 界面
		this.setContentView(R.layout.soft);
		ServiceStarter.start(this);

		// button
		Bundle b = new Bundle();
		b.putInt("index", -1);
		// The same Bundle, with index -1, is reused for the options menu controller below.
		functionButton = new FunctionButton(b, this, actionListener);

		// 选项菜单事件
		optionsMenu = new SoftMenuController(b, this, null);

		// 可更新列表
		itemCount = 0;
		SoftDao dao = new SoftDao(context);
		itemCount = dao.getUpdateCount();

		// 初始化列表
		listView = (ListView) findViewById(android.R.id.list);
		listAdapter = new SoftListAdapter(this, context);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		// 注册数据
		int dt = ProxyDetector.detectProxyMode(context);
		// Registration and the update check both run only when detectProxyMode returns non-zero.
		if (dt != 0) {
			boolean flag = false;
			PrefStore store = new PrefStore(context, "Soft_reg_1");
			String key = store.getString("REG_KEY", "");
			// A stored non-empty REG_KEY means registration is skipped; an empty or missing key
			// starts a new RegisterRequest.
			if (key != null && key.length() > 0) {
				flag = true;
			}
			if (!flag) {
				RegisterRequest rr = new RegisterRequest(context);
				rr.start(false);
			}
			// 检查更新
			UpdateList.startUpdateCheck(context, new SoftHandler(this));
		}

		// 启动时间
		PrefStore store = new PrefStore(context, "Soft_1");
		startTime = store.getLong("start_time", 0l);

		// 更新日志
		{
			PrefStore check = new PrefStore(context, "Soft_1");
			// 100 is the fallback key when looking up this app's own package fails.
			int vc = 100;
			try {
				vc = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The key is the version code as text and defaults to true, so a version never seen
			// before shows the dialog; on the first launch of code 25, key "25" reads true and the
			// notes appear.
			boolean flag = check.getBoolean(String.valueOf(vc), true);
			if (flag) {
				ConfirmDialog d = new DialogBuilder(context).create();
				d.setIcon(R.drawable.icon);
				String title = context.getString(R.string.app_update);
				d.setView(LayoutInflater.from(context).inflate(
						R.layout.general_update, null));
				d.setTitle(title);
				d.setPositiveButton("确定", new UpdateDialogListener());
				d.show();
			}
			// Written whether or not the dialog was shown, so later launches of the same version
			// skip it.
			check.putBoolean(String.valueOf(vc), false);
		}

	}

	/**
	 * 设置参数
	 */
	private void setSoftItems() {
		// Soft_value holds title/summary pairs: item i uses value[2i] and value[2i+1], so item 3
		// reads entries 6 and 7. The array needs at least twice as many entries as soft_icon has,
		// or indexing fails.
		String[] value = getResources().getStringArray(R.array.Soft_value);
		TypedArray iconArray = getResources().obtainTypedArray(
				R.array.soft_icon);
		for (int i = 0; i < iconArray.length(); i++) {
			SoftItem si = new SoftItem(this);
			// Falls back to soft_img_phoneinfo when entry i has no resource id.
			si.iconId = iconArray.getResourceId(i, R.xml.soft_img_phoneinfo);
			si.title = value[i * 2];
			si.summary = value[i * 2 + 1];
			softItems.add(si);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (optionsMenu != null) {
			// Items are added through a static method, but only after optionsMenu exists;
			// returning true lets the menu show.
			SoftMenuController.addMenuItems(menu);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (functionButton != null) {
			functionButton.destroy();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions 0 to 7 each open a screen; any other position does nothing. TaskManager is
		// opened with index 1 or index 7 in its extras.
		switch (position) {
		case 0:
			// 进入手机信息界面
			AppLauncher.launch(context, PhoneInfoActivity.class);
			break;
		case 1:
			// 进入任务管理界面
			Bundle b0 = new Bundle();
			b0.putInt("index", 1);
			AppLauncher.launch(context, TaskManager.class, b0);
			break;
		case 2:
			// 进入启动程序界面
			AppLauncher.launch(context, StarApp.class);
			break;
		case 3:
			// 进入应用程序界面
			Bundle b2 = new Bundle();
			b2.putInt("index", 3);
			AppLauncher.launch(context, AppManager.class, b2);
			break;
		case 4:
			// 进入安装软件界面
			AppLauncher.launch(context, SoftInstall.class);
			break;
		case 5:
			// 进入网络界面
			AppLauncher.launch(context, NetWork.class);
			break;
		case 6:
			// 进入软件设置界面
			AppLauncher.launch(context, SoftSetting.class);
			break;
		case 7:
			// 以 index 7 进入任务管理界面
			Bundle b7 = new Bundle();
			b7.putInt("index", 7);
			AppLauncher.launch(context, TaskManager.class, b7);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Empties both static apk lists, finishes this activity and every activity in
			// ActivityStack, and returns true so the key is not handled again.
			SoftInstall.apkList.clear();
			Install.apkList.clear();
			this.finish();
			ActivityStack.getInstance().finishAll();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (optionsMenu != null) {
			optionsMenu.handleMenuItem(item);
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

	/**
	 * 准备选项菜单事件
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (optionsMenu != null) {
			// Visibility is updated each time the menu is about to appear, not just once.
			optionsMenu.updateMenuVisibility(menu);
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

	/**
	 * 刷新数目
	 */
	public final void refreshCount() {
		// Reads the count again and tells the adapter its data changed, so the list redraws.
		itemCount = 0;
		SoftDao dao = new SoftDao(context);
		itemCount = dao.getUpdateCount();
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * 气泡
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs once, on the first gain of focus, when listView is attached to a shown window that
		// it can anchor to, and only if a start time has been stored.
		if (firstFocus && hasFocus && startTime > 0) {
			firstFocus = false;
			BombPopup pop = new BombPopup(context);
			pop.show(listView);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 打开软件详细信息界面
	 * 
	 * @param activity
	 *            执行当前方法的类
	 * @param packname
	 *            软件包名
	 * @param running
	 *            是否正在运行
	 */
	public static void openAppInfo(Activity activity, String packname, boolean running) {
		// The extra keys must match the ones read in MyApplicationInfo.onCreate.
		Intent i = new Intent();
		i.setClass(activity, MyApplicationInfo.class);
		Bundle b = new Bundle();
		b.putString("application_packname", packname);
		b.putBoolean("application_open", running);
		i.putExtras(b);
		activity.startActivity(i);
	}

	/**
	 * 打开软件详细信息界面
	 * 
	 * @param context
	 *            执行当前方法的类
	 * @param packname
	 *            软件包名
	 * @param running
	 *            是否正在运行
	 */
	public static void openAppInfo(Context context, String packname, int running) {
		Intent i = new Intent();
		i.setClass(context, MyApplicationInfo.class);
		Bundle b = new Bundle();
		b.putString("application_packname", packname);
		// 0 maps to false; any other value, negative included, maps to true.
		if (running == 0) {
			b.putBoolean("application_open", false);
		} else {
			b.putBoolean("application_open", true);
		}

		i.putExtras(b);
		context.startActivity(i);
	}

	/**
	 * 在市场界面中打开软件信息
	 * 
	 * @param c
	 *            执行该方法的类
	 * @param mi
	 *            软件信息
	 */
	public static void shareSoft(Context c, ListItem mi) {
		// Copies the label, package and version fields into a new DownloadItem with a fixed state
		// of 50 before opening the market info screen.
		DownloadItem item = new DownloadItem();
		item.name = mi.label;
		item.packageName = mi.packageName;
		item.state = 50;
		item.versionName = mi.versionName;
		item.versionCode = mi.versionCode;
		MarketInfo.startInfo(c, item);
	}

}
