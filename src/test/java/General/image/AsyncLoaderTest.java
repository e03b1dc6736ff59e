package General.image;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncLoaderTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/list.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = "<total>7</total>".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static final class CountLoader extends AsyncLoader {
		final String url;
		volatile String body;
		volatile int result = -1;

		CountLoader(String url) {
			this.url = url;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public int process(String response) {
			body = response;
			return Integer.parseInt(General.util.UrlParser.getParam(response, "total"));
		}

		@Override
		public void onResult(int result) {
			this.result = result;
		}
	}

	private void await(AsyncLoader loader) throws InterruptedException {
		for (int i = 0; i < 100 && loader.state < 2; i++) {
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void backgroundRequestHandsBodyToProcess() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CountLoader loader = new CountLoader("http://127.0.0.1:" + server.getAddress().getPort() + "/list.php");
		loader.context = activity;
		loader.start(true);
		await(loader);
		assertEquals("<total>7</total>", loader.body);
		assertEquals(7, loader.result);
		assertEquals(2, loader.state);
	}

	@Test
	public void failedRequestEndsInFailedState() throws Exception {
		CountLoader loader = new CountLoader("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.php");
		loader.context = Robolectric.buildActivity(Activity.class).setup().get();
		loader.start(false);
		await(loader);
		assertEquals(3, loader.state);
		assertEquals(-1, loader.result);
	}

	@Test
	public void absoluteHttpsAddressIsRequestedFromItsOwnHost() throws Exception {
		try (ServerSocket secure = new ServerSocket(0)) {
			secure.setSoTimeout(5000);
			CountLoader loader = new CountLoader("https://127.0.0.1:" + secure.getLocalPort() + "/list.php");
			loader.context = Robolectric.buildActivity(Activity.class).setup().get();
			loader.start(false);
			secure.accept().close(); // 连接到了地址中的主机
		}
	}
}
