package me.appmanager.ui.Floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSetting;
import me.appmanager.ui.SoftSettingFloat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

	// 软件设置 → 悬浮窗设置, 点第item项(0 流量悬浮窗, 2 任务悬浮窗)
	private SoftSettingFloat openFloatSettings() {
		SoftSetting setting = Robolectric.buildActivity(SoftSetting.class).setup().get();
		setting.getListView().performItemClick(null, 2, 2);
		return Robolectric.buildActivity(SoftSettingFloat.class, shadowOf(setting).getNextStartedActivity()).setup().get();
	}

	// 已启动的服务(类名), 依次
	private String startedServices() {
		String names = "";
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			names += " " + intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
		}
		return names.trim();
	}

	private void top(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		am.setTasks(Collections.singletonList(task));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private <T extends Service> T switchOn(int item, Class<T> service) {
		openFloatSettings().getListView().performItemClick(null, item, item);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), started.getComponent().getClassName());
		T created = Robolectric.buildService(service, started).create().get();
		ShadowLooper.idleMainLooper();
		return created;
	}

	private List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	// 等后台线程(滑动、按住)把消息交给界面线程, 至多3秒
	private static void waitWhile(java.util.concurrent.Callable<Boolean> busy) throws Exception {
		for (int i = 0; i < 200 && busy.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void switchesStartAndStopTheFloatsAndBootStartsThem() {
		SoftSettingFloat settings = openFloatSettings();
		settings.getListView().performItemClick(null, 0, 0);
		assertEquals("GprsService", startedServices());
		settings.getListView().performItemClick(null, 2, 2);
		assertTrue(startedServices().endsWith("TaskService"));

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, GprsService.class);
		am.setServices(Collections.singletonList(running));
		settings.getListView().performItemClick(null, 0, 0);
		assertEquals(GprsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// 开机: 启动开着的任务悬浮窗与流量统计
		startedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals("TaskService CoreService", startedServices());
	}

	@Test
	public void trafficBarShowsSpeedTogglesNetworksMovesAndHides() throws Exception {
		FloatView window = switchOn(0, GprsService.class).window;
		View bar = window.floatView;
		View info = window.infoView;
		top("com.example.launcher");
		assertEquals(View.VISIBLE, bar.getVisibility());
		app.sendBroadcast(new Intent(app.getPackageName() + ".Discharge.ToDay").putExtra("wifi_run", 0)
				.putExtra("gprs_run", 2048).putExtra("wifi_today", 3L * 1048576).putExtra("gprs_today", 5L * 1024));
		ShadowLooper.idleMainLooper();
		assertEquals("2K/s", ((TextView) bar.findViewById(R.id.float_gprs_run)).getText().toString());

		// 点击: 面板上的开关显示今日流量
		touch(bar, MotionEvent.ACTION_DOWN, 5, 5);
		touch(bar, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(View.VISIBLE, info.getVisibility());
		ToggleButton wifi = (ToggleButton) info.findViewById(R.id.float_wifi_btn);
		ToggleButton gprs = (ToggleButton) info.findViewById(R.id.float_gprs_btn);
		assertEquals("3M", wifi.getText().toString());
		assertEquals("5K", gprs.getText().toString());

		WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean wasOn = wifiManager.isWifiEnabled();
		wifi.performClick();
		for (int i = 0; i < 50 && wifiManager.isWifiEnabled() == wasOn; i++) {
			Thread.sleep(20);
		}
		assertEquals(!wasOn, wifiManager.isWifiEnabled());
		// 移动数据: 切换中按钮不可用, 网络变化后恢复
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDataEnabled(true);
		gprs.performClick();
		assertFalse(gprs.isEnabled());
		for (int i = 0; i < 50 && phone.isDataEnabled(); i++) {
			Thread.sleep(20);
		}
		assertFalse(phone.isDataEnabled());
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		ShadowLooper.idleMainLooper();
		assertTrue(gprs.isEnabled());

		// 关闭面板, 拖动, 再按住不动: 在桌面上关闭悬浮窗
		info.findViewById(R.id.float_info_close).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		touch(bar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(bar, MotionEvent.ACTION_MOVE, 60, 60);
		assertEquals(50, ((WindowManager.LayoutParams) bar.getLayoutParams()).x);
		touch(bar, MotionEvent.ACTION_UP, 60, 60);
		touch(bar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(bar, MotionEvent.ACTION_MOVE, 12, 12);
		waitWhile(() -> windows().contains(bar));
		assertFalse(windows().contains(bar));
	}

	@Test
	public void gprsToggleShowsOffOnWifiOnlyDevice() {
		FloatView window = switchOn(0, GprsService.class).window;
		top("com.example.launcher");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		touch(window.floatView, MotionEvent.ACTION_DOWN, 5, 5);
		touch(window.floatView, MotionEvent.ACTION_UP, 5, 5);
		assertFalse(((ToggleButton) window.infoView.findViewById(R.id.float_gprs_btn)).isChecked());
	}

	@Test
	public void trafficBarHiddenOverSystemApps() {
		View bar = switchOn(0, GprsService.class).window.floatView;
		top("com.example.launcher");
		assertEquals(View.VISIBLE, bar.getVisibility());
		top("com.android.settings");
		assertEquals(View.INVISIBLE, bar.getVisibility());
		top("com.android.settings");
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void taskPanelListsRunningAppsKillsThemAndSlides() throws Exception {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String name : new String[] { "com.example.game", "com.example.chat" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			shadowOf(app.getPackageManager()).installPackage(info);
			processes.add(new ActivityManager.RunningAppProcessInfo(name, 0, new String[] { name }));
		}
		am.setProcesses(processes);
		top("com.example.launcher");
		FloatPanel button = switchOn(2, TaskService.class).panel;
		View panel = button.panelView;
		assertEquals(View.VISIBLE, button.getVisibility());

		button.performClick();
		waitWhile(() -> button.layoutParams.x < panel.getLayoutParams().width);
		Thread.sleep(200); // 展开线程在最后一步后还停50毫秒才结束; 此前收起会与它来回拉扯
		assertEquals(View.VISIBLE, panel.getVisibility());
		GridView grid = (GridView) panel.findViewById(R.id.float_panel_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// 点程序图标结束它; 一键清理, 再按一次收起面板
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.float_apps_icon).performClick();
		assertEquals("com.example.game", am.getBackgroundPackage());
		assertEquals(1, grid.getAdapter().getCount());
		panel.findViewById(R.id.float_panel_clear).performClick();
		assertEquals("com.example.chat", am.getBackgroundPackage());
		assertEquals(0, grid.getAdapter().getCount());
		panel.findViewById(R.id.float_panel_clear).performClick();
		waitWhile(() -> button.layoutParams.x > 0);
		assertEquals(0, ((WindowManager.LayoutParams) button.getLayoutParams()).x);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}
}
