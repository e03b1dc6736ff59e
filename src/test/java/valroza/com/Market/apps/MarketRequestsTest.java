package valroza.com.Market.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import General.prefs.PrefStore;
import market.MarketServer;
import me.appmanager.ui.R;

@RunWith(RobolectricTestRunner.class)
public class MarketRequestsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MarketServer server;

	@Before
	public void setUp() throws Exception {
		server = MarketServer.start(Uri.parse(app.getString(R.string.url_host)).getPort());
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(30);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	@Test
	public void registrationReachesServerAndKeepsImei() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860123456789012");
		// 屏幕壁纸大小由测试给出: Robolectric 4.18.1的WallpaperManager影子类在SDK 35上载入失败
		final RegisterRequest request = new RegisterRequest(new ContextWrapper(app) {
			@Override
			public int getWallpaperDesiredMinimumWidth() {
				return 960;
			}

			@Override
			public int getWallpaperDesiredMinimumHeight() {
				return 800;
			}
		});
		request.start(false);
		waitFor(() -> request.state == 2);
		assertEquals("860123456789012", new PrefStore(app, "Soft_reg_1").getString("REG_KEY", null));
		String code = server.registrations.get(server.registrations.size() - 1);
		assertTrue(code, code.startsWith("00001|00001|860123456789012|"));
		assertTrue(code, code.contains("|480X800|"));
	}

	@Test
	public void commentIsStoredAndServerReplyHandedOn() throws Exception {
		final String[] reply = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = (String) msg.obj;
			}
		};
		SubCommentRequest comment = new SubCommentRequest(app, handler, "soft", 1);
		comment.pageSize = 40; // 4星
		comment.channel = "小明";
		comment.keyword = "很好用 推荐";
		comment.order = "1.0";
		comment.start(false);
		waitFor(() -> reply[0] != null);
		assertEquals("评论成功", reply[0]);
		assertTrue(server.comments.contains("1|4|小明|很好用 推荐|1.0|" + Build.MODEL));
	}
}
