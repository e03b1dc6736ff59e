package me.appmanager.ui.RiskAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import me.appmanager.ui.MyApplicationInfo;
import me.appmanager.ui.R;
import me.appmanager.ui.db.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class RiskReceiverTest {

	@Test
	public void installedAppGetsRiskNoticeOpeningItsInfo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo p = new PackageInfo();
		p.packageName = "com.risky";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		p.applicationInfo.nonLocalizedLabel = "Risky";
		p.requestedPermissions = new String[] { "android.permission.READ_SMS", "android.permission.INTERNET" };
		p.receivers = new ActivityInfo[] { new ActivityInfo(), new ActivityInfo(), new ActivityInfo() };
		shadowOf(app.getPackageManager()).installPackage(p);

		ReflectionHelpers.setStaticField(RiskReceiver.class, "notificationId", 404);
		new AppDataStore(app).insertIfMissing("com.old", 1000);
		shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("com.old", 101, new String[] { "com.old" })));

		// 系统按清单中的过滤器(含package:数据)投递; Robolectric注册清单接收者时丢掉了<data>, 只好照样投递
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.risky"));
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, added);
		}
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(404);
		View v = n.contentView.apply(app, null);
		assertEquals("Risky－安装检测", ((TextView) v.findViewById(R.id.app_name)).getText().toString());
		assertEquals("2", ((TextView) v.findViewById(R.id.app_system_number)).getText().toString());
		assertEquals("3", ((TextView) v.findViewById(R.id.app_sever_number)).getText().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MyApplicationInfo.class.getName(), open.getComponent().getClassName());
		assertEquals("com.risky", open.getStringExtra("application_packname"));
		assertFalse(open.getBooleanExtra("application_open", true));
		assertEquals("com.old", shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).getBackgroundPackage());
	}
}
