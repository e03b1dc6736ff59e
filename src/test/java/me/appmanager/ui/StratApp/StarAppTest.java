package me.appmanager.ui.StratApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftTest;
import me.appmanager.ui.AppManager.Phone;
import me.appmanager.ui.db.AppDataStore;
import me.peltevel.uasiu.Widget.CoreService;

@RunWith(RobolectricTestRunner.class)
public class StarAppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityManager.RunningAppProcessInfo> procs = new ArrayList<ActivityManager.RunningAppProcessInfo>();

	/** 安装一个程序, 其接收者接收actions; running时加入进程表 */
	private void install(String pkg, boolean system, boolean running, String... actions) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = pkg.substring(4);
		p.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		ActivityInfo r = new ActivityInfo();
		r.packageName = pkg;
		r.name = pkg + ".R";
		r.processName = pkg;
		r.applicationInfo = p.applicationInfo;
		shadowOf(app.getPackageManager()).installPackage(p);
		shadowOf(app.getPackageManager()).addOrUpdateReceiver(r);
		IntentFilter f = new IntentFilter();
		for (String a : actions) {
			f.addAction(a);
		}
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(new ComponentName(pkg, r.name), f);
		if (running) {
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, procs.size() + 100, new String[] { pkg });
			procs.add(info);
			shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(procs);
		}
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.call());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startupManagerListsAutoStartAppsAndForbidsThem() throws Exception {
		install("com.boot", false, true, Intent.ACTION_BOOT_COMPLETED, "android.provider.Telephony.SMS_RECEIVED");
		install("com.call", false, false, Intent.ACTION_NEW_OUTGOING_CALL);
		install("com.trusted", false, true, Intent.ACTION_BOOT_COMPLETED);
		install("com.plain", false, true);
		install("com.sys", true, true, Intent.ACTION_BOOT_COMPLETED);
		new AppDataStore(app).ensureEntry("com.trusted");
		IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		added.addDataScheme("package");
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(new ComponentName("com.boot", "com.boot.R"), added);

		final StarApp starApp = Robolectric.buildActivity(StarApp.class, new Intent(app, StarApp.class)).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return starApp.appAdapter != null;
			}
		});
		final ListView list = (ListView) starApp.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("boot", text(row, R.id.soft_start_name));
		assertEquals("(安装+开机+短信)自启动", text(row, R.id.soft_start_info));
		assertEquals("允许", text(row, R.id.soft_start_task));
		assertEquals("运行中", text(row, R.id.soft_start_run));

		// 行菜单: 禁止自启动
		list.performItemClick(row, 0, 0);
		ListView items = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
		items.performItemClick(null, 3, 3);
		assertTrue(new AppDataStore(app).hasTask("com.boot"));
		assertEquals("禁止", text(list.getAdapter().getView(0, null, list), R.id.soft_start_task));

		// 勾选后"禁止所选程序": 结束并禁止
		View callRow = list.getAdapter().getView(1, null, list);
		((CheckBox) callRow.findViewById(R.id.soft_start_cb)).setChecked(true);
		starApp.findViewById(R.id.soft_btn_sort).performClick();
		assertEquals("com.call", killed());
		assertEquals(1, new AppDataStore(app).loadApp("com.call").action);
		// 选中方案(隐藏系统程序时: 全部选中/全部取消)
		starApp.findViewById(R.id.soft_btn_setting).performClick();
		assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.soft_start_cb)).isChecked());
		// 不隐藏系统程序时的对话框: "选中全部运行的程序"不选没运行的
		SoftTest.settings(app).putBoolean(app.getString(R.string.key_filter_system), false).commit();
		starApp.findViewById(R.id.soft_btn_setting).performClick();
		Phone.choose(0);
		assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.soft_start_cb)).isChecked());
		assertFalse(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.soft_start_cb)).isChecked());
		SoftTest.settings(app).putBoolean(app.getString(R.string.key_filter_system), true).commit();

		// 菜单"重新加载"重新扫描; "帮助"
		install("com.sms", false, false, "android.provider.Telephony.SMS_RECEIVED");
		shadowOf(starApp).clickMenuItem(R.id.soft_menu_reload);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		});
		assertEquals("禁止", text(list.getAdapter().getView(0, null, list), R.id.soft_start_task));
		shadowOf(starApp).clickMenuItem(R.id.soft_menu_help);
		View help = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
		assertEquals(app.getString(R.string.startapp_help_text), ((TextView) help).getText().toString());
	}

	/** 手机上短信、通话记录、浏览器的内容提供者: 记下删除 */
	public static class Store extends ContentProvider {
		static final List<String> deleted = new ArrayList<String>();

		public int delete(Uri uri, String where, String[] args) {
			deleted.add(uri + " " + where);
			return 1;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void delTabWipesTickedPrivateData() throws Exception {
		Store.deleted.clear();
		for (String authority : new String[] { "sms", "call_log", "browser" }) {
			Robolectric.setupContentProvider(Store.class, authority);
		}
		app.getSharedPreferences("Soft_1", 0).edit().putLong("start_time", 42).commit();
		StarApp starApp = Robolectric.buildActivity(StarApp.class, new Intent(app, StarApp.class)).setup().get();
		starApp.tabHost.setCurrentTab(1);
		assertEquals(1, app.getSharedPreferences("Soft_1", 0).getInt("starapp_tab", 0));
		final Del del = (Del) starApp.getLocalActivityManager().getActivity("del");

		TextView startTime = (TextView) del.findViewById(R.id.start_time);
		assertEquals("42", startTime.getText().toString());
		startTime.performClick();
		final PopupWindow bubble = shadowOf(app).getLatestPopupWindow();
		assertTrue(bubble.isShowing());

		del.findViewById(R.id.btn_del_select).performClick();
		del.findViewById(R.id.btn_del_all).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "删除成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("[content://sms null, content://browser/bookmarks bookmark = 0, content://call_log/calls null]",
				Store.deleted.toString());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !bubble.isShowing();
			}
		});
	}

	private NotificationManager nm() {
		return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
	}

	private String killed() {
		return shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).getBackgroundPackage();
	}

	@Test
	public void bootSetsStartTimeStartsServiceAndInterceptsAfterFiveSeconds() throws Exception {
		install("com.boot", false, true);
		new AppDataStore(app).insertIfMissing("com.boot", 100);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(29, app.getSharedPreferences("Soft_1", 0).getLong("start_time", 0));
		assertTrue(app.getSharedPreferences("Soft_1", 0).getBoolean("bomb_qq_show", false));
		assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(killed());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "com.boot".equals(killed());
			}
		});
		assertEquals(1, new AppDataStore(app).loadApp("com.boot").interceptCount);
		assertTrue(shadowOf(nm()).getNotification(100) != null);
	}

	@Test
	public void smsAndCallKillRunningBlockedAppsAndNotify() throws Exception {
		install("com.a", false, true);
		install("com.boot", false, true);
		install("com.free", false, true);
		new AppDataStore(app).insertIfMissing("com.a", 11);
		new AppDataStore(app).insertIfMissing("com.boot", 100);
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.a", killed());
		assertEquals(1, new AppDataStore(app).loadApp("com.a").interceptCount);
		assertEquals(0, new AppDataStore(app).loadApp("com.boot").interceptCount);
		Notification n = shadowOf(nm()).getNotification(10);
		assertEquals(StarApp.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", TelephonyManager.EXTRA_STATE_RINGING));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(nm()).getNotification(1) != null);
	}

	@Test
	public void unlistedAppsAndKeyTaskOffInterceptNothing() throws Exception {
		install("com.free", false, true);
		new AppDataStore(app).insertIfMissing("com.a", 10);
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(killed());

		install("com.a", false, true);
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("key_task", false).commit();
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(killed());
		assertEquals(0, shadowOf(nm()).size());
	}
}
