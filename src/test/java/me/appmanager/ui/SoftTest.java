package me.appmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		Context app = RuntimeEnvironment.getApplication();
		market.MarketServer.start(Uri.parse(app.getString(R.string.url_host)).getPort());
		String adAddress = app.getString(R.string.ad_server_address);
		ads.AdServer adServer = new ads.AdServer(new File("stubs/data/ads/ads.json"))
				.start(Integer.parseInt(adAddress.substring(adAddress.lastIndexOf(':') + 1)));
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
}
