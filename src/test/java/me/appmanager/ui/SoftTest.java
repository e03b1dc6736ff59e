package me.appmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import General.prefs.PrefStore;
import app.data.DownloadDbHelper;

import me.appmanager.ui.AppManager.AppManager;
import me.appmanager.ui.AppManager.TaskManager;
import me.appmanager.ui.HardwareInfo.PhoneInfoActivity;
import me.appmanager.ui.Install.SoftInstall;
import me.appmanager.ui.NetWork.NetWork;
import me.appmanager.ui.StratApp.StarApp;

@RunWith(RobolectricTestRunner.class)
public class SoftTest {

	@Test
	public void launcherListsTheEightScreensAndEachClickOpensItsScreen() throws Exception {
		freshDb(); // 别的测试留下的可升级软件
		Context app = RuntimeEnvironment.getApplication();
		ads.AdServer adServer = startStandIns(app);
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			assertEquals(Soft.class.getName(), launch.getComponent().getClassName());
			Soft soft = Robolectric.buildActivity(Soft.class, launch).setup().get();
			ListView list = (ListView) soft.findViewById(android.R.id.list);
			assertEquals(8, list.getAdapter().getCount());

			String[] titles = { "手机信息", "任务管理", "开机启动", "应用程序", "安装软件", "网络流量", "软件设置", "服务管理" };
			Class<?>[] screens = { PhoneInfoActivity.class, TaskManager.class, StarApp.class, AppManager.class,
					SoftInstall.class, NetWork.class, SoftSetting.class, TaskManager.class };
			int[] index = { -1, 1, -1, 3, -1, -1, -1, 7 };
			for (int i = 0; i < 8; i++) {
				View row = list.getAdapter().getView(i, null, list);
				assertEquals(titles[i], ((TextView) row.findViewById(R.id.soft_item_title)).getText().toString());
				assertTrue(((TextView) row.findViewById(R.id.soft_item_summary)).getText().length() > 0);

				list.performItemClick(row, i, i);
				Intent started = shadowOf(soft).getNextStartedActivity();
				assertEquals(screens[i].getName(), started.getComponent().getClassName());
				assertEquals(index[i], started.getIntExtra("index", -1));
				Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
				assertTrue(titles[i], !screen.isFinishing());
			}
		} finally {
			adServer.stop();
		}
	}

	/** 下载库(单例)换成本测试的 */
	public static void freshDb() {
		ReflectionHelpers.setStaticField(DownloadDbHelper.class, "instance", null);
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(30);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/** 设置(<pkg>_preferences) */
	public static SharedPreferences.Editor settings(Context c) {
		return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
	}

	/** 点主菜单的一项, 打开它的界面 */
	static Activity open(Activity soft, int item) throws Exception {
		ListView list = (ListView) soft.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(item), item, item);
		Intent intent = shadowOf(soft).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/** 启动市场与广告服务器的替身(端口取自设置), 返回广告服务器以便关闭 */
	public static ads.AdServer startStandIns(Context app) throws Exception {
		market.MarketServer.start(Uri.parse(app.getString(R.string.url_host)).getPort());
		String adAddress = app.getString(R.string.ad_server_address);
		return new ads.AdServer(new File("stubs/data/ads/ads.json"))
				.start(Integer.parseInt(adAddress.substring(adAddress.lastIndexOf(':') + 1)));
	}

	/** 已安装的1.0版 */
	public static void install(Context c, String packageName, String label) {
		PackageInfo p = new PackageInfo();
		p.packageName = packageName;
		p.versionName = "1.0";
		p.versionCode = 1;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = packageName;
		p.applicationInfo.nonLocalizedLabel = label;
		shadowOf(c.getPackageManager()).installPackage(p);
	}

	@Test
	public void onlineStartRegistersFindsUpdatesAndShowsNewsOnceBubbleAndBackKey() throws Exception {
		freshDb();
		final Context app = RuntimeEnvironment.getApplication();
		market.MarketServer.start(Uri.parse(app.getString(R.string.url_host)).getPort());
		install(app, "com.example.notes", "便签");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860123456789012");
		PrefStore soft1 = new PrefStore(app, "Soft_1"); // 开机后StarReceiver写下的开机时间
		soft1.putBoolean("bomb_qq_show", true);
		soft1.putLong("start_time", 25L);

		final Soft soft = Robolectric.buildActivity(Soft.class).setup().get();
		Dialog news = ShadowDialog.getLatestDialog();
		assertTrue(news.isShowing());
		assertEquals(app.getString(R.string.app_update), ((TextView) news.findViewById(R.id.alertTitle)).getText().toString());
		waitFor(() -> new PrefStore(app, "Soft_reg_1").getString("REG_KEY", "").equals("860123456789012"));
		final ListView list = (ListView) soft.findViewById(android.R.id.list);
		waitFor(() -> ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.soft_item_count))
				.getText().toString().equals("1"));

		soft.onWindowFocusChanged(true);
		final PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(bubble.isShowing());
		waitFor(() -> !bubble.isShowing()); // 两秒后自行关闭

		Activity setting = open(soft, 6);
		soft.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(soft.isFinishing());
		assertTrue(setting.isFinishing());

		Robolectric.buildActivity(Soft.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() == news); // 同一版本只显示一次
		freshDb();
	}

	@Test
	public void closedScreenIsFreed() throws Exception {
		WeakReference<Activity> closed = new WeakReference<Activity>(
				Robolectric.buildActivity(SoftSetting.class).setup().pause().stop().destroy().get());
		for (int i = 0; i < 20 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(closed.get()); // 退出时关闭全部用的界面表不留住它
	}
}
