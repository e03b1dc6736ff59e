package me.appmanager.ui.AppManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftTest;
import me.appmanager.ui.db.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	/** 主菜单第3项: 已装程序(除去本程序、信任程序和系统程序)、行按钮、行菜单、终止所选、广播、记住标签 */
	@Test
	public void appTabListsInstalledAppsAndActsOnThem() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Phone.install("com.a.mail", "Mail", false, "android.permission.INTERNET", "android.permission.READ_SMS");
		Phone.install("com.a.game", "Game", false);
		Phone.install("com.a.sys", "Sys", true);
		Phone.install("com.a.trusted", "Trusted", false);
		new AppDataStore(app).ensureEntry("com.a.trusted");
		Phone.run("com.a.mail");

		AppManager screen = Robolectric
				.buildActivity(AppManager.class, new Intent(app, AppManager.class).putExtra("index", 3)).setup().get();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		Phone.idleUntil(() -> list.getAdapter() != null && !screen.progressDialog.isShowing());

		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Mail", ((TextView) row.findViewById(R.id.soft_app_name)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.app_system_number)).getText().toString());
		assertTrue(((ManagedItem) screen.appList.get(0)).checked);
		assertFalse(((ManagedItem) screen.appList.get(1)).checked);
		// 选中方案"选中全部运行的程序"(不隐藏系统程序时的对话框)只选中运行的
		SoftTest.settings(app).putBoolean(app.getString(R.string.key_filter_system), false).commit();
		screen.findViewById(R.id.soft_btn_setting).performClick();
		Phone.choose(0);
		assertTrue(((ManagedItem) screen.appList.get(0)).checked);
		assertFalse(((ManagedItem) screen.appList.get(1)).checked);
		SoftTest.settings(app).putBoolean(app.getString(R.string.key_filter_system), true).commit();
		TextView tab = (TextView) screen.tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
		assertEquals("应用程序(2)", tab.getText().toString());

		row.findViewById(R.id.market_down).performClick();
		assertEquals("com.a.mail", shadowOf(screen).getNextStartedActivity().getPackage());

		list.performItemClick(row, 0, 0);
		Phone.choose(1);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.a.mail", details.getStringExtra("application_packname"));
		assertTrue(details.getBooleanExtra("application_open", false));

		list.performItemClick(row, 0, 0);
		Phone.choose(2);
		assertEquals("Mail", shadowOf(screen).getNextStartedActivity().getStringExtra("APK_INFO_ITEM_NAME"));

		screen.findViewById(R.id.soft_btn_sort).performClick();
		assertEquals("com.a.mail", shadowOf(Phone.am()).getBackgroundPackage());
		Phone.idleUntil(() -> !screen.progressDialog.isShowing() && screen.appList.size() == 2);

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Phone.choose(3);
		assertTrue(new AppDataStore(app).exists("com.a.game"));
		assertEquals(1, list.getAdapter().getCount());

		app.sendBroadcast(new Intent(app.getPackageName() + ".application.change")
				.putExtra("application_packname", "com.a.mail").putExtra("application_state", 10));
		Phone.idleUntil(() -> list.getAdapter().getCount() == 0);

		shadowOf(screen).clickMenuItem(R.id.soft_menu_reload);
		Phone.idleUntil(() -> !screen.progressDialog.isShowing() && list.getAdapter().getCount() == 1);
		assertEquals(0, app.getSharedPreferences("Soft_1", 0).getInt("appmanager_tab", -1));

		// 打开在"更新"标签(还没扫描)时改选中方案
		AppManager updates = Robolectric.buildActivity(AppManager.class,
				new Intent(app, AppManager.class).putExtra("update", true)).setup().get();
		updates.findViewById(R.id.soft_btn_setting).performClick();
		assertEquals(0, updates.appList.size());
	}
}
