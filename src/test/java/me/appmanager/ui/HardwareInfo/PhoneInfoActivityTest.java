package me.appmanager.ui.HardwareInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import General.System.SizeFormatter;
import General.config.ResourceIds;
import me.appmanager.ui.R;
import me.appmanager.ui.Soft;
import me.appmanager.ui.db.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoActivityTest {
	private Context app;
	private ActivityManager am;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 512L << 20;
		shadowOf(am).setMemoryInfo(memory);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	// 等后台线程做完(主线程消息照常处理)
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			Thread.sleep(10);
		}
		fail("background step did not end");
	}

	private static PhoneInfoActivity settle(PhoneInfoActivity a) throws InterruptedException {
		waitFor(() -> !a.loadingDialog.isShowing());
		return a;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int height(android.app.Activity a, int id) {
		return a.findViewById(id).getLayoutParams().height;
	}

	private void install(String pkg, long cache) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.versionName = "1.0";
		pi.applicationInfo = new android.content.pm.ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_INSTALLED;
		pi.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
		PackageStats stats = new PackageStats(pkg);
		stats.cacheSize = cache;
		shadowOf(app.getPackageManager()).addPackage(pi, stats);
	}

	@Test
	public void mainMenuItem0OpensSectionsThatRememberTheirStateMemoryAndLiveBattery() throws Exception {
		Soft soft = Robolectric.buildActivity(Soft.class).setup().get();
		ListView menu = (ListView) soft.findViewById(android.R.id.list);
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		Intent started = shadowOf(soft).getNextStartedActivity();
		PhoneInfoActivity a = settle(Robolectric.buildActivity(PhoneInfoActivity.class, started).setup().get());

		// 默认: 系统信息展开, 其余收起
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, height(a, R.id.system_ll));
		assertEquals(0, height(a, R.id.battery_ll));
		assertEquals(0, height(a, R.id.application_network_ll));
		assertEquals(0, height(a, R.id.application_default_ll));
		String ram = text(a, R.id.ram);
		assertTrue(ram, ram.startsWith("共") && ram.endsWith(", 可用" + SizeFormatter.formatSize(512L << 20)));
		assertEquals("共" + SizeFormatter.formatSize(1000L * 4096) + ", 可用" + SizeFormatter.formatSize(400L * 4096),
				text(a, R.id.rom));
		assertEquals("60%", text(a, R.id.rom_num));

		// 点击分组标题: 收起系统信息, 展开电池
		a.findViewById(R.id.system_ll_show).performClick();
		a.findViewById(R.id.battery_ll_show).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, height(a, R.id.system_ll));
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, height(a, R.id.battery_ll));

		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45)
				.putExtra("scale", 100).putExtra("temperature", 315).putExtra("voltage", 4120)
				.putExtra("status", 2).putExtra("plugged", 2).putExtra("health", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(45, ((ProgressBar) a.findViewById(R.id.battery_power_process)).getProgress());
		assertEquals("正在充电 45%", text(a, R.id.battery_power));
		assertEquals("31.5℃／4.1V", text(a, R.id.battery_temperature_voltage));
		assertEquals("USB", text(a, R.id.battery_resource));
		assertEquals("电池良好", text(a, R.id.battery_health));

		// 再次进入时沿用保存的展开状态
		PhoneInfoActivity again = settle(Robolectric.buildActivity(PhoneInfoActivity.class).setup().get());
		assertEquals(0, height(again, R.id.system_ll));
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, height(again, R.id.battery_ll));
	}

	@Test
	public void oneKeyOptimiseKillsUntrustedAppsDeletesJunkAndSparesTrustedApps() throws Exception {
		shadowOf(am).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("user.app", 11, new String[] { "user.app" }),
				new ActivityManager.RunningAppProcessInfo("trusted.app", 12, new String[] { "trusted.app" }),
				new ActivityManager.RunningAppProcessInfo("com.android.phone", 13, new String[] { "com.android.phone" })));
		new AppDataStore(app).ensureEntry("trusted.app");
		File sd = Environment.getExternalStorageDirectory();
		File[] junk = { new File(sd, ".cache/run.LOG"), new File(sd, "a/b/x.tmp") };
		File keep = new File(sd, "a/notes.txt");
		for (File f : new File[] { junk[0], junk[1], keep }) {
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			out.write(new byte[100]);
			out.close();
		}

		PhoneInfoActivity a = settle(Robolectric.buildActivity(PhoneInfoActivity.class).setup().get());
		((CheckBox) a.findViewById(R.id.sdcard_dump_cb)).performClick();
		a.findViewById(R.id.hardware_all_clear_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != a.loadingDialog);

		// 最后结束的是user.app: 信任的与com.android.*都没被结束
		assertEquals("user.app", shadowOf(am).getBackgroundPackage());
		assertFalse(junk[0].exists() || junk[1].exists());
		assertTrue(keep.exists());
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertEquals("1．已清理垃圾文件2个，共" + SizeFormatter.formatSize(200),
				((TextView) result.findViewById(ResourceIds.messageId)).getText().toString());
	}

	@Test
	public void cacheSectionListsAppCachesCleanOpensTickedAppsDetailsAndRescansOnReturn() throws Exception {
		install("com.example.alpha", 2048);
		install("com.example.beta", 4096);
		install("com.example.none", 0);
		ActivityController<PhoneInfoActivity> c = Robolectric.buildActivity(PhoneInfoActivity.class).setup();
		PhoneInfoActivity a = settle(c.get());
		a.findViewById(R.id.application_network_ll_show).performClick();
		settle(a);

		LinearLayout list = (LinearLayout) a.findViewById(R.id.application_cache_list_ll);
		assertEquals(2, list.getChildCount());
		View alpha = list.getChildAt(0);
		assertEquals("alpha", ((TextView) alpha.findViewById(R.id.soft_app_name)).getText().toString());
		assertEquals(SizeFormatter.formatSize(2048),
				((TextView) alpha.findViewById(R.id.soft_app_info)).getText().toString());
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, height(a, R.id.hardware_user_application_clear));

		// 不勾选beta, 清理: 只打开alpha的程序信息(在那里清除缓存)
		((CheckBox) list.getChildAt(1).findViewById(R.id.soft_app_cb)).performClick();
		a.findViewById(R.id.hardware_user_application_clear).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.example.alpha", details.getDataString());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(app.getString(R.string.cache_application_toast), ShadowToast.getTextOfLatestToast());

		// 用户清除alpha的缓存后返回: 重新扫描
		install("com.example.alpha", 0);
		c.pause().resume();
		settle(a);
		assertEquals(1, list.getChildCount());
		assertEquals("beta", ((TextView) list.getChildAt(0).findViewById(R.id.soft_app_name)).getText().toString());
	}

	@Test
	public void defaultAppsSectionListsEachKindAndClearOpensTheTickedAppsDetails() throws Exception {
		String[][] kinds = { { "browser", "浏览网页" }, { "sms", "发送信息" }, { "dialer", "播打电话" },
				{ "music", "音乐播放" }, { "movie", "视频播放" }, { "gallery", "图片浏览" } };
		IntentFilter[] filters = new IntentFilter[6];
		filters[0] = new IntentFilter(Intent.ACTION_VIEW);
		filters[0].addCategory(Intent.CATEGORY_BROWSABLE);
		filters[0].addDataScheme("http");
		filters[1] = new IntentFilter(Intent.ACTION_SENDTO);
		filters[1].addDataScheme("smsto");
		filters[2] = new IntentFilter(Intent.ACTION_DIAL);
		filters[2].addDataScheme("tel");
		String[] types = { "audio/*", "video/*", "image/*" };
		for (int i = 0; i < 3; i++) {
			filters[3 + i] = IntentFilter.create(Intent.ACTION_VIEW, types[i]);
		}
		for (int i = 0; i < 6; i++) {
			ComponentName main = new ComponentName("com.example." + kinds[i][0], "Main");
			install(main.getPackageName(), 0);
			filters[i].addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filters[i]);
			app.getPackageManager().addPreferredActivity(filters[i], 0, null, main);
		}

		PhoneInfoActivity a = settle(Robolectric.buildActivity(PhoneInfoActivity.class).setup().get());
		a.findViewById(R.id.application_default_ll_show).performClick();
		settle(a);
		LinearLayout list = (LinearLayout) a.findViewById(R.id.application_default_list_ll);
		assertEquals(6, list.getChildCount());
		for (int i = 0; i < 6; i++) {
			View row = list.getChildAt(i);
			String name = ((TextView) row.findViewById(R.id.soft_app_name)).getText().toString();
			for (String[] kind : kinds) {
				if (kind[0].equals(name)) {
					assertEquals(kind[1], ((TextView) row.findViewById(R.id.soft_app_info)).getText().toString());
				}
			}
		}

		// 勾选第一行, 清除默认: 打开它的程序信息, 列表重建
		String first = ((TextView) list.getChildAt(0).findViewById(R.id.soft_app_name)).getText().toString();
		((CheckBox) list.getChildAt(0).findViewById(R.id.soft_app_cb)).performClick();
		a.findViewById(R.id.hardware_default_application).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("package:com.example." + first, shadowOf(a).getNextStartedActivity().getDataString());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(app.getString(R.string.default_application_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(5, list.getChildCount());
	}

	@Test
	public void batteryButtonsOpenUsageAndTipsWhoseItemsOpenTheirSettings() throws Exception {
		PhoneInfoActivity a = settle(Robolectric.buildActivity(PhoneInfoActivity.class).setup().get());
		a.findViewById(R.id.battery_ll_show).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.battery_power_btn).performClick();
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(a).getNextStartedActivity().getAction());
		a.findViewById(R.id.battery_user_btn).performClick();
		Intent tips = shadowOf(a).getNextStartedActivity();
		assertEquals(Battery.class.getName(), tips.getComponent().getClassName());

		Battery b = Robolectric.buildActivity(Battery.class, tips).setup().get();
		waitFor(() -> !b.progressDialog.isShowing());
		ListView list = b.listView;
		assertEquals(3 + 9, list.getAdapter().getCount());
		View title = list.getAdapter().getView(4, null, list);
		assertEquals("网络与连接 [4]", ((TextView) title.findViewById(android.R.id.title)).getText().toString());
		View item = list.getAdapter().getView(5, null, list);
		assertEquals("1．关闭不用的WLAN", ((TextView) item.findViewById(R.id.battery_name)).getText().toString());

		list.performItemClick(title, 4, 4);
		assertNull(shadowOf(b).getNextStartedActivity());
		list.performItemClick(item, 5, 5);
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(b).getNextStartedActivity().getAction());
	}
}
