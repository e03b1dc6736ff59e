package me.appmanager.ui.Floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import java.util.Collections;

import me.appmanager.ui.SoftSettingFloat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatSettingsTest {

	private static boolean started(Application app, Class<?> service) {
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			if (intent.getComponent().getClassName().equals(service.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void switchesStartAndStopTheFloatServices() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceActivity settings = Robolectric.buildActivity(SoftSettingFloat.class).setup().get();
		ListView list = settings.getListView();
		// 0 流量悬浮窗 1 静止隐藏 2 任务悬浮窗
		list.performItemClick(null, 0, 0);
		assertTrue(started(app, GprsService.class));
		list.performItemClick(null, 2, 2);
		assertTrue(started(app, TaskService.class));

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, GprsService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		list.performItemClick(null, 0, 0);
		assertEquals(GprsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
