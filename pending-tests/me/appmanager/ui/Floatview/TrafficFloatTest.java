package me.appmanager.ui.Floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Collections;
import java.util.List;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSettingFloat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class TrafficFloatTest {

	private Application app;

	private void top(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Before
	public void startFloat() {
		app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.key_float_gprs), true).commit();
		SoftSettingFloat.refreshFloat(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GprsService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GprsService.class, started).create();
		ShadowLooper.idleMainLooper();
	}

	private List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	@Test
	public void barShowsSpeedOpensTogglesMovesAndHides() throws Exception {
		View bar = windows().get(0);
		View info = windows().get(1);
		top("com.example.launcher");
		assertEquals(View.VISIBLE, bar.getVisibility());

		app.sendBroadcast(new Intent(app.getPackageName() + ".Discharge.ToDay").putExtra("wifi_run", 0)
				.putExtra("gprs_run", 2048).putExtra("wifi_today", 3L * 1048576).putExtra("gprs_today", 5L * 1024));
		ShadowLooper.idleMainLooper();
		assertEquals("2K/s", ((TextView) bar.findViewById(R.id.float_gprs_run)).getText().toString());

		// 点击: 打开面板, 开关上是今日流量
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

		// 关闭面板, 拖动
		info.findViewById(R.id.float_info_close).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		touch(bar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(bar, MotionEvent.ACTION_MOVE, 60, 60);
		assertEquals(50, ((WindowManager.LayoutParams) bar.getLayoutParams()).x);

		// 按住不动: 在桌面上关闭悬浮窗
		touch(bar, MotionEvent.ACTION_UP, 60, 60);
		touch(bar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(bar, MotionEvent.ACTION_MOVE, 12, 12);
		Thread.sleep(800);
		ShadowLooper.idleMainLooper();
		assertTrue(windows().isEmpty());
	}

	@Test
	public void hiddenOverSystemApps() {
		View bar = windows().get(0);
		top("com.example.launcher");
		assertEquals(View.VISIBLE, bar.getVisibility());
		top("com.android.settings");
		assertEquals(View.INVISIBLE, bar.getVisibility());
		top("com.android.settings");
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}
}
