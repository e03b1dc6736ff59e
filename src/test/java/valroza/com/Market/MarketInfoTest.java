package valroza.com.Market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import General.download.DownloadItem;
import app.Market.DownLoad.DownloadRegistry;
import app.data.DownloadDbHelper;
import market.MarketServer;
import me.appmanager.ui.R;

@RunWith(RobolectricTestRunner.class)
public class MarketInfoTest {

	@Before
	public void setUp() throws Exception {
		ReflectionHelpers.setStaticField(DownloadDbHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadRegistry.class, "tasks", new HashMap());
		MarketServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_host)).getPort());
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(30);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	private static MarketInfo open(DownloadItem item) throws Exception {
		final MarketInfo info = Robolectric.buildActivity(MarketInfo.class,
				MarketInfo.createIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
		waitFor(() -> info.infoLoader.state >= 2);
		return info;
	}

	private static String text(MarketInfo info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	@Test
	public void detailFromServer_buttonFollowsDownloadAndInstallState() throws Exception {
		DownloadItem row = new DownloadItem();
		row.id = 1;
		row.name = "便签";
		row.packageName = "com.example.notes";
		row.versionName = "2.0";
		row.versionCode = 2;
		row.state = 10;
		final MarketInfo info = open(row);
		assertEquals("便签", text(info, R.id.market_name));
		assertEquals("2.0", text(info, R.id.market_version));
		assertEquals("156.91KB", text(info, R.id.market_size));
		assertEquals(4.0f, ((RatingBar) info.findViewById(R.id.market_rating)).getRating(), 0.01f);
		assertEquals("随手记录的便签本。\n支持桌面小部件。", text(info, R.id.market_info));
		assertEquals("新增分类\n修复同步问题", text(info, R.id.market_features));
		assertEquals("软件权限 [2]", text(info, R.id.market_permission_num));

		final Button main = (Button) info.findViewById(R.id.market_btn_update);
		assertEquals("　下载　", main.getText().toString());
		main.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("暂停下载", main.getText().toString());
		waitFor(() -> main.getText().toString().equals("　安装　"));
		assertEquals("100%", text(info, R.id.market_progressbar_num));
		shadowOf(info).getNextStartedActivity(); // 下载完成时的安装
		main.performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(info).getNextStartedActivity().getAction());

		// 安装完成
		info.sendBroadcast(new Intent(info.getPackageName() + ".application.change")
				.putExtra("application_packname", "com.example.notes").putExtra("application_state", 50));
		ShadowLooper.idleMainLooper();
		assertEquals("与好友分享", main.getText().toString());
		main.performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(info).getNextStartedActivity().getAction());
		info.findViewById(R.id.market_btn_unstall).performClick();
		assertEquals(Uri.parse("package:com.example.notes"), shadowOf(info).getNextStartedActivity().getData());
	}

	@Test
	public void appUnknownToServerFinishesWithToast() throws Exception {
		DownloadItem shared = new DownloadItem();
		shared.packageName = "com.example.unknown";
		MarketInfo info = open(shared);
		ShadowLooper.idleMainLooper();
		assertEquals(info.getString(R.string.market_update_new), ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
	}
}
