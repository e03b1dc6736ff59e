package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;

import ads.AdServer;
import app.download.AppInfoBean;
import app.download.DownloadService;
import app.service.boot.ServiceStarter;
import app.util.AppUtils;
import me.appmanager.ui.R;
import me.appmanager.ui.WebSite.WebSitePop;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private static final String IMG = "http://127.0.0.1:18091/";
	private AdServer server;

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	/** 一个已编译的本项目界面做宿主(主界面 Soft 尚未编译), 广告服务器替身在设置的端口上 */
	private Activity host(String data) throws Exception {
		Activity host = Robolectric.buildActivity(WebSitePop.class).setup().get();
		server = new AdServer(new File(data)).start(AppUtils.getServerAddress(host).getPort());
		return host;
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static Dialog dialogWith(int id) {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) found = d;
		}
		return found;
	}

	/** 下载交给 DownloadService, 它把条目的地址交给系统下载 */
	private static void assertDownloads(Activity host, String url) {
		Intent intent = shadowOf(host).getNextStartedService();
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
		DownloadManager dm = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(url, shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1)).getUri().toString());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	private static void assertOpens(Activity host, String url) {
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void serviceStarterLaysRotatingBannerOverActivity() throws Exception {
		final Activity host = host("stubs/data/ads/ads.json");
		ServiceStarter.start(host);
		Intent started = shadowOf(host).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

		final View decor = host.getWindow().getDecorView();
		waitUntil(() -> decor.findViewById(R.id.image) != null && dialogWith(R.id.dowb) != null);
		final ImageView image = (ImageView) decor.findViewById(R.id.image);
		assertNotNull(decor.findViewById(R.id.website_rl));
		View banner = (View) image.getParent();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.BOTTOM, lp.gravity);
		assertEquals(AppUtils.dpToPx(host, 5), lp.bottomMargin);
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);

		// 点击按当前条目的类型: 1 详情弹窗, 2 打开网页, 3 下载
		final AdView ad = ((ImageClickListener) shadowOf(image).getOnClickListener())._this;
		image.performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("手机卫士", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		detail.dismiss();
		waitUntil(() -> ad.currentIndex == 1);
		image.performClick();
		assertOpens(host, "http://news.example.com/");
		waitUntil(() -> ad.currentIndex == 2);
		image.performClick();
		assertDownloads(host, IMG + "shengdian.apk");

		decor.findViewById(R.id.bclose).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(ad.rotating);
	}

	@Test
	public void popupShowsTitleCarouselAndDownload() throws Exception {
		Activity host = host("stubs/data/ads/ads.json");
		ServiceStarter.requestPopupAd(host);
		waitUntil(() -> dialogWith(R.id.dowb) != null);
		Dialog popup = dialogWith(R.id.dowb);
		assertEquals("手机卫士", ((TextView) popup.findViewById(R.id.title)).getText().toString());
		LinearLayout dots = (LinearLayout) popup.findViewById(R.id.dotlayout);
		assertEquals(2, dots.getChildCount());
		assertEquals(R.drawable.d089, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

		popup.findViewById(R.id.right).performClick();
		assertEquals(R.drawable.d089, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.agxf3f, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

		popup.findViewById(R.id.dowb).performClick();
		assertFalse(popup.isShowing());
		assertDownloads(host, IMG + "weishi.apk");
	}

	@Test
	public void cornerWidgetOpensAppCenterList() throws Exception {
		Activity host = host("stubs/data/ads/ads.json");
		AdManager manager = new AdManager();
		manager.setPosition(91);
		manager.setMargin(5);
		manager.setDebug("n");
		manager.requestAds(host);
		final View decor = host.getWindow().getDecorView();
		final BannerView[] widget = new BannerView[1];
		waitUntil(() -> (widget[0] = findWidget(decor)) != null);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) widget[0].layout.getLayoutParams();
		assertEquals(Gravity.RIGHT | Gravity.TOP, lp.gravity);

		widget[0].layout.performClick();
		Dialog center = dialogWith(R.id.appcenterlist);
		ListView list = (ListView) center.findViewById(R.id.appcenterlist);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("每日新闻", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("天下大事一手掌握", ((TextView) row.findViewById(R.id.desc)).getText().toString());
		row.findViewById(R.id.down).performClick();
		assertOpens(host, "http://news.example.com/");
		list.getAdapter().getView(0, null, list).findViewById(R.id.down).performClick();
		assertDownloads(host, IMG + "weishi.apk");
		list.performItemClick(row, 2, 2);
		assertDownloads(host, IMG + "shengdian.apk");

		center.findViewById(R.id.r84shx).performClick();
		assertFalse(center.isShowing());
	}

	private static BannerView findWidget(View v) {
		if (shadowOf(v).getOnClickListener() instanceof BannerView) return (BannerView) shadowOf(v).getOnClickListener();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				BannerView b = findWidget(g.getChildAt(i));
				if (b != null) return b;
			}
		}
		return null;
	}

	@Test
	public void serverAnsweringNoneShowsNoBanner() throws Exception {
		File data = Files.createTempFile("ads", ".json").toFile();
		Files.write(data.toPath(), "{\"list\": []}".getBytes("UTF-8"));
		Activity host = host(data.getPath());
		ServiceStarter.requestAdList(host);
		ServiceStarter.requestPopupAd(host);
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertNull(host.getWindow().getDecorView().findViewById(R.id.image));
		assertNull(dialogWith(R.id.dowb));
	}

	@Test
	public void internalAdForAPageMissingOnThePhoneOpensNothing() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(host.getApplication()).checkActivities(true);
		new PopupDialog(host, new com.google.gson.Gson().fromJson(
				"{\"type\": 0, \"url\": \"market://details?id=com.example.notes\"}", AppInfoBean.class)).show();
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void downloadServiceRunsWithNoExtras() {
		DownloadService service = Robolectric.buildService(DownloadService.class, new Intent()).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		DownloadManager dm = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(0, shadowOf(dm).getRequestCount());
	}
}
