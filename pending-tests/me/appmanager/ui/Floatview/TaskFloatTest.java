package me.appmanager.ui.Floatview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.appmanager.ui.R;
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
public class TaskFloatTest {

	@Test
	public void panelListsRunningAppsKillsThemAndSlides() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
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
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
		am.setTasks(Collections.singletonList(task));

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.key_float_task), true).commit();
		SoftSettingFloat.refreshFloat(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TaskService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(TaskService.class, started).create();
		ShadowLooper.idleMainLooper();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
		View panel = windows.get(0);
		View button = windows.get(1);
		assertEquals(View.VISIBLE, button.getVisibility());

		// 点击按钮: 面板滑出
		button.performClick();
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, panel.getVisibility());
		GridView grid = (GridView) panel.findViewById(R.id.float_panel_grid);
		assertEquals(2, grid.getAdapter().getCount());

		// 点击程序图标: 结束它
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.float_apps_icon).performClick();
		assertEquals("com.example.game", am.getBackgroundPackage());
		assertEquals(1, grid.getAdapter().getCount());
		// 一键清理, 再按一次收起面板
		panel.findViewById(R.id.float_panel_clear).performClick();
		assertEquals("com.example.chat", am.getBackgroundPackage());
		assertEquals(0, grid.getAdapter().getCount());
		panel.findViewById(R.id.float_panel_clear).performClick();
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ((WindowManager.LayoutParams) button.getLayoutParams()).x);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}
}
