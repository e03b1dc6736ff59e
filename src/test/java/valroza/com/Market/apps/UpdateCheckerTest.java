package valroza.com.Market.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import General.prefs.PrefStore;
import app.data.SoftDao;
import market.MarketServer;
import me.appmanager.ui.AppManager.AppManager;
import me.appmanager.ui.R;
import me.appmanager.ui.Soft;
import me.appmanager.ui.SoftTest;
import valroza.com.Market.MarketInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherCheckRespectsSettingsStoresUpdatesAndNotifies() throws Exception {
		SoftTest.freshDb();
		MarketServer server = MarketServer.start(Uri.parse(app.getString(R.string.url_host)).getPort());
		SoftTest.install(app, "com.example.notes", "便签");
		PackageInfo old = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		old.versionCode = 0; // 装的是本程序的旧版
		shadowOf(app.getPackageManager()).installPackage(old);
		int before = server.updateRequests.size();
		SoftTest.settings(app).putBoolean("key_update", false).commit();
		Robolectric.buildActivity(Soft.class).setup();
		// 每天一次: 今天已检查过
		SoftTest.settings(app).putBoolean("key_update", true).putString("key_update_time", "everyday").commit();
		new PrefStore(app, "Soft_update_1").put("EVERYDAY_KEY", System.currentTimeMillis());
		Robolectric.buildActivity(Soft.class).setup();
		Thread.sleep(1000);
		assertEquals(before, server.updateRequests.size());

		SoftTest.settings(app).putString("key_update_time", "everytime").commit();
		Robolectric.buildActivity(Soft.class).setup();
		SoftTest.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals(app.getPackageName() + ".app.update")));
		String info = server.updateRequests.get(before);
		assertTrue(info, info.contains("com.example.notes,1") && info.contains("me.peltevel.uasiu,0"));
		assertEquals(2, new SoftDao(app).getUpdateCount());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification updates = shadowOf(nm).getNotification(100);
		assertEquals(app.getString(R.string.app_name) + "检测到2个可升级软件", shadowOf(updates).getContentText());
		Intent open = shadowOf(updates.contentIntent).getSavedIntent();
		assertEquals(AppManager.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("update", false));
		Intent self = shadowOf(shadowOf(nm).getNotification(500).contentIntent).getSavedIntent();
		assertEquals(MarketInfo.class.getName(), self.getComponent().getClassName());
		assertEquals(app.getPackageName(), self.getStringExtra("APK_INFO_ITEM_PACKNAME"));
		SoftTest.freshDb(); // 别的测试不见这些升级
	}
}
