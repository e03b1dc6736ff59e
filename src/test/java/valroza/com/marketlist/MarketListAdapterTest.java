package valroza.com.marketlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import General.download.DownloadItem;
import General.image.DrawableCallback;
import General.image.IconLoader;
import app.Market.DownLoad.DownloadRegistry;
import app.data.ApplicationStore;
import app.data.DownloadDbHelper;
import app.data.DownloadStore;
import app.data.SoftDao;
import market.MarketServer;
import me.appmanager.ui.R;
import me.appmanager.ui.SoftTest;
import valroza.com.Market.MarketInfo;
import valroza.com.Market.apps.XmlAppParser;
import valroza.com.marketdata.MarketDataBase;

@RunWith(RobolectricTestRunner.class)
public class MarketListAdapterTest {

	private Activity activity;

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(30);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/** the update check's request (UpdateChecker): multipart field info */
	private static String postUpdate(String url, String info) throws Exception {
		String boundary = "----------kkA3Za5m4NHYpnjfzDs0fG";
		HttpURLConnection con = (HttpURLConnection) new URL(url + "update.php").openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		con.getOutputStream().write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"info\"\r\n\r\n" + info
				+ "\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return new String(con.getInputStream().readAllBytes(), "UTF-8");
	}

	private int lastState() {
		Intent last = null;
		for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if (i.getAction().equals(activity.getPackageName() + ".application.change")) {
				last = i;
			}
		}
		return last.getIntExtra("application_state", -1);
	}

	private Button button(MarketListAdapter adapter, ListView list) {
		return (Button) adapter.getView(0, null, list).findViewById(R.id.market_down);
	}

	@Test
	public void updateRowsShowAppAndStateButtonsAct() throws Exception {
		ReflectionHelpers.setStaticField(DownloadDbHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadRegistry.class, "tasks", new HashMap());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		String host = activity.getString(R.string.url_host);
		MarketServer.start(Uri.parse(host).getPort());
		SoftTest.install(activity, "com.example.notes", "便签");
		SoftTest.install(activity, "com.example.boxes", "推箱子");
		ApplicationStore.scanInstalledApps(activity);
		// 升级检查: 服务器列出可升级的软件, 保存后作为升级列表读出
		String info = new ApplicationStore(activity).getSavedString();
		SoftDao dao = new SoftDao(activity);
		dao.saveSoftList(XmlAppParser.parseApps(activity, postUpdate(host, info.substring(0, info.length() - 1))));
		assertEquals(2, dao.getUpdateCount());
		MarketDataBase updates = new MarketDataBase() {};
		updates.items = dao.loadSoftList();

		ListView list = new ListView(activity);
		activity.setContentView(list);
		MarketListAdapter adapter = new MarketListAdapter(activity, list);
		adapter.setMarketData(updates);
		list.setAdapter(adapter);
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(0);
		assertEquals("推箱子", ((TextView) row.findViewById(R.id.market_name)).getText().toString());
		assertEquals("2010-02-01", ((TextView) row.findViewById(R.id.market_date)).getText().toString());
		assertEquals("39.71KB", ((TextView) row.findViewById(R.id.market_size)).getText().toString());
		assertEquals(3.0f, ((RatingBar) row.findViewById(R.id.market_rating)).getRating(), 0.01f);
		final DownloadItem boxes = (DownloadItem) updates.items.get(0);
		waitFor(() -> new File(IconLoader.getIconPath(boxes.iconUrl)).exists());

		Button action = button(adapter, list);
		assertEquals("　更新　", action.getText().toString());
		action.performClick();
		assertEquals(20, lastState());
		final DownloadStore store = new DownloadStore(activity);
		waitFor(() -> store.getFileCurSize(boxes.id) > 0);
		boxes.state = 20;
		action = button(adapter, list);
		assertEquals("暂停下载", action.getText().toString());
		action.performClick();
		assertEquals(30, lastState());
		Thread.sleep(2000); // 暂停前的下载线程已结束
		ShadowLooper.idleMainLooper();
		boxes.state = 30;
		action = button(adapter, list);
		assertEquals("恢复下载", action.getText().toString());
		action.performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(40, lastState());
		shadowOf(activity).getNextStartedActivity();

		boxes.state = 40;
		button(adapter, list).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		boxes.state = 10;
		action = button(adapter, list);
		assertEquals("　下载　", action.getText().toString()); // 已安装过的软件
		action.performClick();
		assertNotNull(ShadowDialog.getLatestDialog()); // 安装包已完整: 重新下载/安装/取消
		boxes.installedVersion = 0;
		action = button(adapter, list);
		assertEquals("　访问　", action.getText().toString());
		action.performClick();
		assertEquals(Uri.parse(boxes.url), shadowOf(activity).getNextStartedActivity().getData());
		boxes.state = 50;
		assertFalse(button(adapter, list).isEnabled());

		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MarketInfo.class.getName(), detail.getComponent().getClassName());
		assertEquals(boxes.id, detail.getIntExtra("APK_INFO_ID", 0));
	}

	@Test
	public void iconAnsweredWithAPageIsFetchedAgain() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // 图标按真实数据解码
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		String url = activity.getString(R.string.url_host) + "soft_info.php?id=1";
		MarketServer.start(Uri.parse(url).getPort());
		final int[] calls = new int[1];
		DrawableCallback callback = (drawable, u) -> calls[0]++;
		IconLoader loader = IconLoader.getInstance(activity);
		assertNull(loader.loadImage(url, callback));
		waitFor(() -> calls[0] == 1);
		assertNull(loader.loadImage(url, callback));
		waitFor(() -> calls[0] == 2);
	}
}
