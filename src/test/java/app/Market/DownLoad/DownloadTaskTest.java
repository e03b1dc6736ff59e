package app.Market.DownLoad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import General.config.ResourceIds;
import General.download.DownloadItem;
import app.data.DownloadDbHelper;
import app.data.DownloadStore;
import market.MarketServer;
import me.appmanager.ui.R;
import valroza.com.Market.apps.AppDetail;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

	private Activity activity;
	private MarketServer server;
	private final File served = new File("stubs/data/market/file/soft/3/notes.apk");

	@Before
	public void setUp() throws Exception {
		// 每个测试如同新的进程: 新的download.db, 没有下载任务
		ReflectionHelpers.setStaticField(DownloadDbHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadRegistry.class, "tasks", new HashMap());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = MarketServer.start(Uri.parse(activity.getString(R.string.url_host)).getPort());
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(30);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/** the app as the detail screen gets it from the server */
	private DownloadItem detail(int id) throws Exception {
		DownloadItem item = new DownloadItem();
		item.id = id;
		final AppDetail detail = new AppDetail(activity, null, item);
		detail.start(false);
		waitFor(() -> detail.state == 2);
		return detail.getAppInfo();
	}

	private Intent installIntent() {
		return shadowOf(activity).peekNextStartedActivity();
	}

	private int broadcastState() {
		Intent last = null;
		for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if (i.getAction().equals(activity.getPackageName() + ".application.change")) {
				last = i;
			}
		}
		return last.getIntExtra("application_state", -1);
	}

	@Test
	public void downloadRunsThreadsAndInstalls_thenOffersInstallAgain() throws Exception {
		DownloadItem notes = detail(1);
		int requests = server.ranges.size();
		DownloadTask.obtain(activity, notes);
		Notification ongoing = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(20, broadcastState());

		waitFor(() -> installIntent() != null);
		File apk = new File(Environment.getExternalStorageDirectory(), "download/notes.apk");
		assertEquals(Uri.fromFile(apk), installIntent().getData());
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals(requests + activity.getResources().getInteger(R.integer.market_thread_download_num), server.ranges.size());
		assertEquals(40, broadcastState());
		waitFor(() -> server.downloadsCounted.contains(1));

		// 再次下载: 已有完整的安装包
		shadowOf(activity).getNextStartedActivity();
		DownloadTask.obtain(activity, notes);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(ResourceIds.button3Id));
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.button3Id).performClick();
		assertEquals(Uri.fromFile(apk), installIntent().getData());
	}

	@Test
	public void pausedDownloadResumesFromSavedPositions() throws Exception {
		final DownloadItem notes = detail(1);
		final DownloadStore store = new DownloadStore(activity);
		DownloadTask.obtain(activity, notes);
		waitFor(() -> store.getFileCurSize(1) > 0);
		DownloadTask.obtain(activity, notes).cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(30, broadcastState());
		Thread.sleep(2000); // 暂停前的下载线程已结束
		ShadowLooper.idleMainLooper();
		int paused = store.getFileCurSize(1);
		assertTrue(paused > 0 && paused < notes.size);

		DownloadTask.obtain(activity, notes);
		waitFor(() -> installIntent() != null);
		File apk = new File(Environment.getExternalStorageDirectory(), "download/notes.apk");
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals((int) notes.size, store.getFileCurSize(1));
	}

	@Test
	public void absoluteHttpsAddressesOfTheDetailStayAsTheyAre() {
		AppDetail detail = new AppDetail(activity, null, new DownloadItem());
		detail.process("<type>soft</type><tid>3</tid><name>便签</name><packname>com.example.notes</packname>"
				+ "<icon>https://cdn.example.com/notes.png</icon><file>https://cdn.example.com/notes.apk</file>");
		assertEquals("https://cdn.example.com/notes.png", detail.getAppInfo().iconUrl);
		assertEquals("https://cdn.example.com/notes.apk", detail.getAppInfo().url);
	}
}
