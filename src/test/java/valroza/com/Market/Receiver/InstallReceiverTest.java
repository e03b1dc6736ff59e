package valroza.com.Market.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import General.download.DownloadItem;
import app.Market.DownLoad.ApplicationReceiver;
import app.Market.DownLoad.DownloadChangeListener;
import app.data.ApplicationStore;
import app.data.DownloadDbHelper;
import app.data.DownloadStore;
import valroza.com.marketdata.MarketDataBase;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private int lastState() {
		Intent last = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (i.getAction().equals(app.getPackageName() + ".application.change")) {
				last = i;
			}
		}
		return last.getIntExtra("application_state", -1);
	}

	@Test
	public void packageAddedAndRemovedReachDatabaseAndLists() {
		ReflectionHelpers.setStaticField(DownloadDbHelper.class, "instance", null);
		DownloadItem notes = new DownloadItem();
		notes.id = 1;
		notes.name = "便签";
		notes.packageName = "com.example.notes";
		notes.versionName = "2.0";
		notes.versionCode = 2;
		notes.state = 40;
		new DownloadStore(app).saveTask(notes); // 已下载的安装包
		// 管理界面注册的接收者与它的列表
		final AtomicInteger changes = new AtomicInteger();
		MarketDataBase list = new MarketDataBase() {};
		list.items.add(notes);
		app.registerReceiver(new ApplicationReceiver(new DownloadChangeListener() {
			@Override
			public void onChanged() {
				changes.incrementAndGet();
			}
		}, list), new IntentFilter(app.getPackageName() + ".application.change"));

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.notes";
		installed.versionName = "2.0";
		installed.versionCode = 2;
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = "com.example.notes";
		shadowOf(app.getPackageManager()).installPackage(installed);
		// 系统的广播: Robolectric读清单时丢掉了<data android:scheme="package"/>, 所以直接交给接收者
		new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
		ShadowLooper.idleMainLooper();
		assertEquals(50, lastState());
		assertEquals(50, new ApplicationStore(app).getApplicationState(notes));
		assertEquals(50, new DownloadStore(app).getFileState("com.example.notes"));
		assertEquals(50, notes.state);
		assertEquals(1, changes.get());

		new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
		ShadowLooper.idleMainLooper();
		assertEquals(10, lastState());
		assertTrue(new ApplicationStore(app).isNewApplication("com.example.notes")); // true: 没有记录
		assertEquals(-1, new DownloadStore(app).getFileState("com.example.notes"));
		assertEquals(10, notes.state);
		assertEquals(2, changes.get());
	}
}
