/*
 * Shows the details of one installed package, named by the launch extras, and lets the user run or
 * stop it, open its market page, open the system details screen, uninstall it, and toggle its
 * trust-list and auto-start-block entries. onCreate checks the package name, shows a loading
 * dialog and starts LoadInfoThread with this activity. The public load and refresh methods read
 * appInfo and packageInfo, so they can only run once those fields are set. The flags running,
 * inSafeList, forbidAutoStart and forbidFlags link the loaded data, the button labels and onClick.
 * Each toggle in onClick updates the store, relabels the buttons and sends the new state through
 * ApplicationReceiver.sendAppState.
 */
package me.appmanager.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import General.System.AppLauncher;
import General.System.ProcessManager;
import General.System.LayoutParamsFactory;
import General.View.AlertDialog.LoadingDialog;

import me.appmanager.ui.AppManager.ManagedItem;
import me.appmanager.ui.db.AppDataStore;

import app.Market.DownLoad.ApplicationReceiver;

public class MyApplicationInfo extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used for toasts, launches, broadcasts and the
	 * reflective permissions view.
	 */
	Context context;
	/**
	 * These three fields are not assigned in this class but are package-private, so other classes
	 * in the package can fill them; the load methods and onClick use them without null checks.
	 */
	PackageManager packageManager;
	ApplicationInfo appInfo;
	PackageInfo packageInfo;

	/**
	 * Read from the application_packname extra; onCreate finishes the activity when it is null or
	 * empty, so later code can rely on a non-empty name.
	 */
	String packName;
	TextView nameView;
	private ImageView iconView;
	TextView packNameView;
	private TextView versionCodeView;
	private TextView versionNameView;
	TextView headerView;
	TextView secondaryView;
	TextView spareView;
	TextView footerView;

	// 按钮容器
	private Button runStopButton;
	private Button infoButton;
	private Button clearCacheButton;
	private Button uninstallButton;
	private Button safeButton;
	private Button forbidRunButton;

	/**
	 * Given to the FunctionButton built in onCreate.
	 */
	private ActionListener listener = new AppInfoActionListener(this);

	// 权限列表
	private LinearLayout securityList;
	private TextView permissionsNumView;
	private TextView receiverNumView;

	// 等待对话框
	LoadingDialog loadingDialog = null;

	// 功能按钮
	private FunctionButton functionButton;

	// 安全应用（自启动）存储
	AppDataStore safeList;

	/**
	 * Starts from the application_open extra and is flipped by the run/stop button; it picks that
	 * button's label and goes into every state broadcast.
	 */
	boolean running = false;
	boolean inSafeList = false;
	boolean forbidAutoStart = false;
	
	// 所有自启动广播接收器标识
	private int forbidFlags = 0;

	/**
	 * Set when the clear-cache button opens the system details screen, so onRestart knows the user
	 * has come back from there.
	 */
	boolean cacheCleared = false;

	/**
	 * onRestart posts message 2 to this handler.
	 */
	Handler infoHandler = new AppInfoHandler(this);

	/**
	 * 更新广播接收器提示图
	 */
	private void updateReceiverLayout(String[] perms) {
		// Scans the requested permissions once, adding to forbidFlags and noting which of the
		// three broadcast permissions appear, then hides the hint rows that do not apply.
		boolean smsFlag = false;
		boolean telFlag = false;
		boolean bootFlag = false;
		// A null array skips the loop, leaving all three flags false, so the combined SMS/call row
		// and the combined boot/install row are both hidden.
		for (int i = 0; perms != null && i < perms.length; i++) {
			// 收信广播
			if (perms[i].equals(Manifest.permission.RECEIVE_SMS)) {
				forbidFlags += 10;
				smsFlag = true;
			}
			// 通话广播
			else if (perms[i].equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
				forbidFlags += 1;
				telFlag = true;
			}
			// 开机广播
			else if (perms[i]
					.equals(Manifest.permission.RECEIVE_BOOT_COMPLETED)) {
				forbidFlags += 100;
				bootFlag = true;
			}
			// Stops scanning as soon as all three permissions have been seen.
			if (smsFlag && telFlag && bootFlag) {
				break;
			}
		}
		// 无收信、通话广播
		if (!smsFlag && !telFlag) {
			// 显示无通信广播提示
			LinearLayout l = (LinearLayout) findViewById(R.id.receiver_sms_tel);
			// With neither SMS nor call permission, only the combined row is hidden; otherwise
			// only the row for whichever one is missing is hidden.
			l.setLayoutParams(LayoutParamsFactory.hiddenParams());
		} else {
			// 不存在收信广播接收器
			if (!smsFlag) {
				// 显示无收信广播提示
				LinearLayout l = (LinearLayout) findViewById(R.id.receiver_sms);
				l.setLayoutParams(LayoutParamsFactory.hiddenParams());
			}
			// 不存在通话广播接收器
			if (!telFlag) {
				// 显示无通话广播提示
				LinearLayout l = (LinearLayout) findViewById(R.id.receiver_tel);
				l.setLayoutParams(LayoutParamsFactory.hiddenParams());
			}
		}
		// 无开机广播
		if (!bootFlag) {
			// 显示无开机广播提示
			LinearLayout l1 = (LinearLayout) findViewById(R.id.receiver_home_install);
			l1.setLayoutParams(LayoutParamsFactory.hiddenParams());
		} else {
			// 不存在开机广播
			if (!bootFlag) {
				// 显示无开机广播提示
				LinearLayout l1 = (LinearLayout) findViewById(R.id.receiver_home);
				l1.setLayoutParams(LayoutParamsFactory.hiddenParams());
			}
			// 显示无安装广播提示
			LinearLayout l2 = (LinearLayout) findViewById(R.id.receiver_install);
			// Reached only when bootFlag is true, so the receiver_install row is hidden whenever
			// the boot permission is present.
			l2.setLayoutParams(LayoutParamsFactory.hiddenParams());
		}
	}

	/**
	 * 软件基本信息
	 */
	public final void loadAppInfo() {
		// Each view is looked up once and cached in its field, so repeated calls reuse it.
		if (iconView == null) {
			iconView = (ImageView) findViewById(R.id.application_icon);
		}
		// Requires appInfo and packageInfo to be set already; both are dereferenced without
		// checks.
		iconView.setBackgroundDrawable(appInfo.loadIcon(packageManager));
		if (nameView == null) {
			nameView = (TextView) findViewById(R.id.application_name);
		}
		nameView.setText(appInfo.loadLabel(packageManager).toString());
		if (packNameView == null) {
			packNameView = (TextView) findViewById(R.id.application_packname);
		}
		// The process name is preferred and the package name is the fallback when it is null or
		// empty; both get a full-width dash prefix.
		if (appInfo.processName != null && appInfo.processName.length() > 0) {
			packNameView.setText("－" + appInfo.processName);
		} else {
			packNameView.setText("－" + appInfo.packageName);
		}
		if (versionCodeView == null) {
			versionCodeView = (TextView) findViewById(R.id.application_version_code);
		}
		// Converted to a String because setText(int) would treat the number as a string resource
		// id.
		versionCodeView.setText(String.valueOf(packageInfo.versionCode));
		if (versionNameView == null) {
			versionNameView = (TextView) findViewById(R.id.application_version);
		}
		versionNameView.setText(packageInfo.versionName);
	}

	/**
	 * 加载权限列表
	 */
	public final void loadPermissions() {
		// requestedPermissions may be null; the count below then shows 0.
		String[] perms = packageInfo.requestedPermissions;
		if (securityList == null) {
			securityList = (LinearLayout) findViewById(R.id.security_settings_list);
		}
		// AppSecurityPermissions 为隐藏类，通过反射调用
		try {
			// AppSecurityPermissions is reached by reflection, and any failure (class, constructor
			// or method not found, or an error while invoking) is only printed, so the list stays
			// empty while the count below is still shown.
			Class<?> aspClass = Class.forName("android.widget.AppSecurityPermissions");
			Object asp = aspClass.getConstructor(Context.class, String.class)
					.newInstance(context, packName);
			// invoke returns a boxed Object, and the round trip through String turns it into an
			// int.
			int N = Integer.valueOf(String.valueOf(aspClass.getDeclaredMethod(
					"getPermissionCount").invoke(asp)));
			if (N > 0) {
				// Added only when there is at least one permission; addView appends, so each call
				// adds another view.
				securityList.addView((View) aspClass.getDeclaredMethod(
						"getPermissionsView").invoke(asp));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (permissionsNumView == null) {
			permissionsNumView = (TextView) findViewById(R.id.permissions_num);
		}
		permissionsNumView.setText(String.valueOf(perms == null ? 0 : perms.length));
	}

	/**
	 * 自启动广播接收器
	 */
	public final void loadReceivers() {
		String[] perms = packageInfo.requestedPermissions;
		// receivers may be null and is then counted as 0.
		int count = packageInfo.receivers == null ? 0
				: packageInfo.receivers.length;
		if (receiverNumView == null) {
			receiverNumView = (TextView) findViewById(R.id.receiver_num);
		}
		receiverNumView.setText(String.valueOf(count));
		updateReceiverLayout(perms);
	}

	/**
	 * 刷新应用控制按钮
	 */
	public final void refreshButtons() {
		// The click listener is registered only on the first lookup, so calling refreshButtons
		// again just relabels the buttons without adding more listeners.
		if (runStopButton == null) {
			runStopButton = (Button) findViewById(R.id.application_run_stop_btn);
			runStopButton.setOnClickListener(this);
		}
		if (running) {
			runStopButton.setText("停止");
		} else {
			runStopButton.setText("运行");
		}
		if (infoButton == null) {
			infoButton = (Button) findViewById(R.id.application_info_btn);
			infoButton.setOnClickListener(this);
		}
		if (clearCacheButton == null) {
			clearCacheButton = (Button) findViewById(R.id.application_clear_cache_btn);
			clearCacheButton.setOnClickListener(this);
		}
		if (uninstallButton == null) {
			uninstallButton = (Button) findViewById(R.id.application_uninstall_btn);
			uninstallButton.setOnClickListener(this);
		}
		if (safeButton == null) {
			safeButton = (Button) findViewById(R.id.application_add_safe_btn);
			safeButton.setOnClickListener(this);
		}
		if (inSafeList) {
			safeButton.setText("移除程序信任列表");
		} else {
			safeButton.setText("加入程序信任列表");
		}
		if (forbidRunButton == null) {
			forbidRunButton = (Button) findViewById(R.id.application_forbid_run_btn);
			forbidRunButton.setOnClickListener(this);
		}
		if (forbidAutoStart) {
			forbidRunButton.setText("允许程序自启动运行");
		} else {
			forbidRunButton.setText("禁止程序自启动运行");
		}
		// Hidden when none of the three broadcast permissions was found; nothing in this class
		// makes the button visible again.
		if (forbidFlags == 0) {
			forbidRunButton.setLayoutParams(LayoutParamsFactory.hiddenParams());
		}
	}

	@Override
	public void onClick(View v) {
		// Matches buttons by reference; those fields are set in refreshButtons, which is also
		// where the listener is attached.
		if (v == runStopButton) {
			if (running) {
				ProcessManager.killProcess(context, packName);
			} else {
				AppLauncher.launch(context, packName);
			}
			// Flipped right after the kill or launch call without checking whether it worked.
			running = !running;
			refreshButtons();
			// 发送广播
			ApplicationReceiver.sendAppState(context, packName, running,
					inSafeList, forbidAutoStart);
		} else if (v == infoButton) {
			// Copies the loaded label and version data so Soft.shareSoft can open this package's
			// market info screen.
			ManagedItem mi = new ManagedItem();
			mi.label = appInfo.loadLabel(packageManager).toString();
			mi.versionName = packageInfo.versionName;
			mi.versionCode = packageInfo.versionCode;
			mi.packageName = packName;
			Soft.shareSoft(context, mi);
		} else if (v == clearCacheButton) {
			// Set before leaving so that onRestart reacts when the user comes back.
			cacheCleared = true;
			AppLauncher.openAppDetails(context, packName);
		} else if (v == uninstallButton) {
			AppLauncher.uninstall(context, packName);
		} else if (v == safeButton) {
			if (inSafeList) {
				safeList.removeByPackage(packName);
				Toast.makeText(context, "成功移除信任列表！", Toast.LENGTH_SHORT).show();
			} else {
				safeList.ensureEntry(packName);
				Toast.makeText(context, "成功加入信任列表！", Toast.LENGTH_SHORT).show();
			}
			inSafeList = !inSafeList;
			refreshButtons();
			// 发送广播
			ApplicationReceiver.sendAppState(context, packName, running,
					inSafeList, forbidAutoStart);
		} else if (v == forbidRunButton) {
			// Allowing auto-start removes the package's task entry from the store.
			if (forbidAutoStart) {
				safeList.removeTask(packName);
				Toast.makeText(context, "允许程序自启动！", Toast.LENGTH_SHORT).show();
				forbidAutoStart = !forbidAutoStart;
				refreshButtons();
				// 发送广播
				ApplicationReceiver.sendAppState(context, packName, running,
						inSafeList, forbidAutoStart);
			} else {
				// Forbidding needs at least one broadcast permission; with forbidFlags at 0 the
				// click does nothing, with no toast, no flag change and no broadcast.
				if (forbidFlags > 0) {
					// Stores the digit-sum of broadcast kinds, for example 110 for SMS plus boot.
					safeList.insertIfMissing(packName, forbidFlags);
					Toast
							.makeText(context, "成功加入自启动拦截列表！",
									Toast.LENGTH_SHORT).show();
					forbidAutoStart = !forbidAutoStart;
					refreshButtons();
					// 发送广播
					ApplicationReceiver.sendAppState(context, packName, running,
							inSafeList, forbidAutoStart);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature to be called before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;
		// get packname
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			packName = extras.getString("application_packname");
			running = extras.getBoolean("application_open");
		}
		// Returning early here leaves functionButton and loadingDialog null, which is why the
		// lifecycle methods below check functionButton for null.
		if (packName == null || packName.length() <= 0) {
			this.finish();
			return;
		}

		setContentView(R.layout.application_info);
		// button
		Bundle b = new Bundle();
		b.putInt("index", 9);
		functionButton = new FunctionButton(b, this, listener, (byte) 0);
		// 等待框
		loadingDialog = new LoadingDialog(context);
		loadingDialog.initView();
		loadingDialog.setTitle("软件信息");
		loadingDialog.setMessage("软件信息初始化...");
		loadingDialog.setButtonsVisible(false);
		// The user can dismiss the dialog while loading is still going on.
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		// 载入软件信息
		LoadInfoThread li = new LoadInfoThread(this);
		li.start();

	}

	@Override
	public void onDestroy() {
		if (functionButton != null) {
			functionButton.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (functionButton != null) {
			functionButton.pause();
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		if (functionButton != null) {
			functionButton.refresh();
		}
		// cacheCleared is not reset here, so every later restart posts message 2 again.
		if (cacheCleared) {
			infoHandler.sendEmptyMessage(2);
		}

		super.onRestart();
	}

}
