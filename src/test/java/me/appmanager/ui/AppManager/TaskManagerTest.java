package me.appmanager.ui.AppManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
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
import me.appmanager.ui.db.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	private static TaskManager open(int index) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TaskManager screen = Robolectric
				.buildActivity(TaskManager.class, new Intent(app, TaskManager.class).putExtra("index", index)).setup().get();
		Phone.idleUntil(() -> screen.listAdapter != null && !screen.scanDialog.isShowing());
		return screen;
	}

	/** 主菜单第1项(任务)与第7项(服务): 运行的进程, 选中方案, 终止所选, 行菜单, 广播 */
	@Test
	public void tasksAndServicesListRunningProcessesAndKillTheTickedOnes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
				.putBoolean(app.getString(R.string.key_filter_system), false).commit();
		Phone.install("com.a.mail", "Mail", false);
		Phone.install("com.a.sys", "Sys", true);
		Phone.install("com.a.svc", "svc.helper", false);
		Phone.install("com.a.trusted", "Trusted", false);
		new AppDataStore(app).ensureEntry("com.a.trusted");
		Phone.run("com.a.sys", "com.a.svc", "com.a.mail:remote", "com.a.trusted", "com.a.mail");

		TaskManager tasks = open(1);
		ListView list = (ListView) tasks.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Mail", ((ManagedItem) tasks.items.get(0)).label);
		assertEquals("前置状态", ((ManagedItem) tasks.items.get(0)).stateText);
		assertEquals("Sys", ((ManagedItem) tasks.items.get(1)).label);
		assertEquals("运行任务：2", ((TextView) tasks.findViewById(R.id.list_title_num)).getText().toString());

		tasks.findViewById(R.id.soft_btn_setting).performClick();
		Phone.choose(4);
		assertFalse(((ManagedItem) tasks.items.get(0)).checked);
		list.getAdapter().getView(1, null, list).findViewById(R.id.soft_app_cb).performClick();
		Button kill = (Button) tasks.findViewById(R.id.soft_btn_sort);
		assertEquals("终止所选任务", kill.getText().toString());
		kill.performClick();
		assertEquals("com.a.sys", shadowOf(Phone.am()).getBackgroundPackage());
		Phone.idleUntil(() -> !tasks.scanDialog.isShowing() && tasks.items.size() == 2);

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Phone.choose(1);
		Intent details = shadowOf(tasks).getNextStartedActivity();
		assertEquals(MyApplicationInfo.class.getName(), details.getComponent().getClassName());
		assertEquals("com.a.mail", details.getStringExtra("application_packname"));
		assertTrue(details.getBooleanExtra("application_open", false));

		app.sendBroadcast(new Intent(app.getPackageName() + ".application.change")
				.putExtra("application_packname", "com.a.mail").putExtra("application_open", false));
		Phone.idleUntil(() -> list.getAdapter().getCount() == 1);

		TaskManager services = open(7);
		// 包名之外的服务进程(带后缀)也列出, 以进程名为名
		assertEquals(4, services.items.size());
		assertTrue(services.items.stream().anyMatch(i -> "com.a.mail:remote".equals(((ManagedItem) i).label)));
		assertEquals("现有服务：4", ((TextView) services.findViewById(R.id.list_title_num)).getText().toString());
		assertEquals("终止所选服务", ((Button) services.findViewById(R.id.soft_btn_sort)).getText().toString());

		int shown = ShadowDialog.getShownDialogs().size();
		shadowOf(services).clickMenuItem(R.id.soft_menu_help);
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
		shadowOf(services).clickMenuItem(R.id.soft_menu_reload);
		assertTrue(services.scanDialog.isShowing());
		Phone.idleUntil(() -> !services.scanDialog.isShowing());
	}
}
