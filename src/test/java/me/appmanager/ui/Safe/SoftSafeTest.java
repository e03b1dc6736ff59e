package me.appmanager.ui.Safe;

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
import org.robolectric.shadows.ShadowDialog;

import me.appmanager.ui.MyApplicationInfo;
import me.appmanager.ui.R;
import me.appmanager.ui.AppManager.Phone;
import me.appmanager.ui.AppManager.TaskManager;
import me.appmanager.ui.db.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class SoftSafeTest {

	/** 选项菜单"信任程序": 空表时智能提取系统程序, 然后列出信任程序, 行菜单结束、详细信息、移出 */
	@Test
	public void emptyTrustListOffersSystemAppsThenListsAndActsOnThem() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Phone.install("com.android.phone", "Phone", true);
		Phone.install("com.vendor.sys", "Vendor", true);
		Phone.install("com.a.mail", "Mail", false);
		Phone.run("com.android.phone");
		TaskManager tasks = Robolectric
				.buildActivity(TaskManager.class, new Intent(app, TaskManager.class).putExtra("index", 1)).setup().get();
		shadowOf(tasks).clickMenuItem(R.id.soft_menu_safe);
		SoftSafe safe = Robolectric.buildActivity(SoftSafe.class, shadowOf(tasks).getNextStartedActivity()).setup().get();

		Phone.idleUntil(() -> !safe.progressDialog.isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Phone.idleUntil(() -> !safe.progressDialog.isShowing());
		assertEquals(1, safe.candidateApps.size());
		assertEquals("Phone", ((SafeAppItem) safe.candidateApps.get(0)).label);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Phone.idleUntil(() -> safe.adapter != null && !safe.progressDialog.isShowing());

		ListView list = (ListView) safe.findViewById(android.R.id.list);
		assertEquals("信任程序：1", ((TextView) safe.findViewById(R.id.list_title_num)).getText().toString());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Phone", ((TextView) row.findViewById(R.id.soft_app_name)).getText().toString());
		assertEquals("com.android.phone", ((TextView) row.findViewById(R.id.soft_app_info)).getText().toString());
		assertEquals("运行中", ((TextView) row.findViewById(R.id.soft_app_date)).getText().toString());

		list.performItemClick(row, 0, 0);
		Phone.choose(2);
		Intent details = shadowOf(safe).getNextStartedActivity();
		assertEquals(MyApplicationInfo.class.getName(), details.getComponent().getClassName());
		assertTrue(details.getBooleanExtra("application_open", false));
		list.performItemClick(row, 0, 0);
		Phone.choose(0);
		assertEquals("com.android.phone", shadowOf(Phone.am()).getBackgroundPackage());
		assertEquals("已停止", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.soft_app_date))
				.getText().toString());
		list.performItemClick(row, 0, 0);
		Phone.choose(3);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(new AppDataStore(app).exists("com.android.phone"));
	}
}
