package me.appmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import market.MarketServer;
import me.appmanager.ui.AppManager.TaskManager;
import me.appmanager.ui.Safe.SoftSafe;

/** 标题栏与工具栏、选项菜单、设置、关于与意见反馈 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void taskScreenBarAndToolbarReachTheScreen() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		SoftTest.settings(app).putBoolean("key_filter_system", false).putBoolean("key_update", false).commit();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String p : new String[] { "com.example.notes", "com.example.boxes" }) {
			SoftTest.install(app, p, p.substring(12));
			running.add(new ActivityManager.RunningAppProcessInfo(p, 100 + running.size(), null));
			running.get(running.size() - 1).importance = 400; // 后台
		}
		shadowOf(am).setProcesses(running);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 512L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(memory);

		Soft soft = Robolectric.buildActivity(Soft.class).setup().get();
		TaskManager tasks = (TaskManager) SoftTest.open(soft, 1);
		final ListView list = (ListView) tasks.findViewById(android.R.id.list);
		SoftTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("任务管理", text(tasks, R.id.soft_title));
		assertEquals("终止所选任务", text(tasks, R.id.soft_btn_sort));
		assertEquals("设置选中方案", text(tasks, R.id.soft_btn_setting));
		assertEquals("可用内存：512.0M", text(tasks, R.id.list_title_use));
		assertTrue(text(tasks, R.id.list_title_percent).startsWith("使用率："));

		// 选中方案: 全部取消, 再全部选中; 记在Soft_1/show_mode
		for (int choice : new int[] { 4, 3 }) {
			tasks.findViewById(R.id.soft_btn_setting).performClick();
			Dialog scheme = ShadowDialog.getLatestDialog();
			ListView choices = (ListView) ((FrameLayout) scheme.findViewById(R.id.custom)).getChildAt(0);
			choices.performItemClick(null, choice, choice);
			assertFalse(scheme.isShowing());
			assertEquals(String.valueOf(choice), app.getSharedPreferences("Soft_1", 0).getString("show_mode", ""));
			assertEquals(choice == 3, ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.soft_app_cb))
					.isChecked());
		}
		tasks.findViewById(R.id.soft_btn_sort).performClick();
		assertEquals("com.example.notes", shadowOf(am).getBackgroundPackage());
		final Dialog rescan = ShadowDialog.getLatestDialog();
		SoftTest.waitFor(() -> !rescan.isShowing());

		// 程序状态广播: 已停止的程序离开任务列表
		tasks.sendBroadcast(new Intent(app.getPackageName() + ".application.change")
				.putExtra("application_packname", "com.example.boxes").putExtra("application_state", 50));
		SoftTest.waitFor(() -> list.getAdapter().getCount() == 1);

		tasks.findViewById(R.id.soft_invite).performClick();
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		tasks.findViewById(R.id.soft_hide).performClick();
		assertTrue(tasks.isFinishing());
		assertEquals("退出", text(soft, R.id.soft_hide));
		soft.findViewById(R.id.soft_hide).performClick();
		assertTrue(soft.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}

	/** 选项菜单中显示的项 */
	private static List<String> shown(Activity a) {
		Menu menu = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible()) {
				titles.add(menu.getItem(i).getTitle().toString());
			}
		}
		return titles;
	}

	@Test
	public void eachScreenShowsItsGroupAndItemsAct() throws Exception {
		SoftTest.settings(RuntimeEnvironment.getApplication()).putBoolean("key_update", false).commit();
		Soft soft = Robolectric.buildActivity(Soft.class).setup().get();
		assertEquals("[关于, 信任程序, 分享]", shown(soft).toString());
		shadowOf(soft).clickMenuItem(R.id.soft_menu_about);
		assertEquals(About.class.getName(), shadowOf(soft).getNextStartedActivity().getComponent().getClassName());
		shadowOf(soft).clickMenuItem(R.id.soft_menu_safe);
		assertEquals(SoftSafe.class.getName(), shadowOf(soft).getNextStartedActivity().getComponent().getClassName());
		shadowOf(soft).clickMenuItem(R.id.soft_menu_share);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(soft).getNextStartedActivity().getAction());

		assertEquals("[重新加载, 信任程序, 分享]", shown(SoftTest.open(soft, 4)).toString());

		Activity tasks = SoftTest.open(soft, 1);
		assertEquals("[重新加载, 信任程序, 帮助]", shown(tasks).toString());
		for (int item : new int[] { R.id.soft_menu_reload, R.id.soft_menu_help }) { // 重新扫描; 帮助
			Dialog last = ShadowDialog.getLatestDialog();
			SoftTest.waitFor(() -> !last.isShowing());
			shadowOf(tasks).clickMenuItem(item);
			assertTrue(ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/** 点设置列表中的一项 */
	private static void click(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == screen.findPreference(key)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
	}

	@Test
	public void settingsSaveWhatTheScreensRead() throws Exception {
		Activity soft = Robolectric.buildActivity(Soft.class).setup().get();
		SoftSetting setting = (SoftSetting) SoftTest.open(soft, 6);
		assertTrue(SoftSetting.isFilterSystem(setting));
		click(setting, "key_filter_system");
		assertFalse(SoftSetting.isFilterSystem(setting));
		setting.findViewById(R.id.soft_invite).performClick();
		assertEquals(About.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		click(setting, "key_float");
		Intent floatScreen = shadowOf(setting).getNextStartedActivity();
		assertEquals(SoftSettingFloat.class.getName(), floatScreen.getComponent().getClassName());
		Robolectric.buildActivity(SoftSettingFloat.class, floatScreen).setup();
		click(setting, "key_app");
		SoftSettingApp app = Robolectric.buildActivity(SoftSettingApp.class, shadowOf(setting).getNextStartedActivity())
				.setup().get();
		ListPreference time = (ListPreference) app.findPreference("key_update_time");
		SharedPreferences prefs = time.getSharedPreferences();
		assertEquals("当前模式:每天一次", time.getSummary());
		click(app, "key_update");
		assertFalse(SoftSettingApp.isUpdateEnabled(app));
		assertFalse(time.isEnabled());
		click(app, "key_update");
		assertTrue(time.isEnabled());
		time.setValue("everyweek");
		assertEquals("当前模式:每周一次", time.getSummary());

		CheckBoxPreference notice = (CheckBoxPreference) app.findPreference("key_task_notice");
		assertTrue(notice.isEnabled() && notice.isChecked());
		click(app, "key_task");
		assertFalse(prefs.getBoolean("key_task", true));
		assertFalse(notice.isEnabled() || notice.isChecked());
		click(app, "key_install");
		assertFalse(prefs.getBoolean("key_install", true));
	}

	@Test
	public void feedbackChecksInputAndSendsCommentWithVersion() throws Exception {
		About about = Robolectric.buildActivity(About.class).setup().get();
		final MarketServer server = MarketServer.start(Uri.parse(about.getString(R.string.url_host)).getPort());
		about.findViewById(R.id.soft_invite).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());

		about.findViewById(R.id.btn_feedback).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		feedback.findViewById(R.id.button1).performClick(); // 提交
		assertEquals(about.getString(R.string.marker_subcomment_input_error), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isShowing()); // 对话框留着, 标出错误
		assertEquals(about.getString(R.string.marker_subcomment_input_error),
				((EditText) feedback.findViewById(R.id.comment_input)).getError().toString());

		((RatingBar) feedback.findViewById(R.id.comment_rating)).setRating(4);
		assertEquals("4.0分", ((TextView) feedback.findViewById(R.id.comment_rating_text)).getText().toString());
		((EditText) feedback.findViewById(R.id.comment_input)).setText("很好用");
		((EditText) feedback.findViewById(R.id.comment_contact)).setText("小明");
		feedback.findViewById(R.id.button1).performClick();
		SoftTest.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.comments.toString(), server.comments.contains("3|4|小明|很好用|1.0|" + Build.MODEL));

		about.findViewById(R.id.soft_hide).performClick();
		assertTrue(about.isFinishing());
	}
}
