/*
 * Stand-in for the ad server that app.util.RequestThread talks to (the real one cannot be had),
 * and for the host of the ad images. Not part of the app.
 *
 * Ad server: Apache MINA on 127.0.0.1 at the port of the app's ad_server_address setting, with the
 * same codec as RequestThread (one UTF-8 line per message). It reads the request envelope
 * {"method":..,"object":{channel,pack,xid}} and answers from the data file stubs/data/ads/ads.json:
 * method 100 with its "list" (the banner / app-center items), method 200 with its "popup" item,
 * and "none" when the file has none.
 * Image host: HTTP on 127.0.0.1:IMAGE_PORT serving the files beside the data file (the data file's
 * image URLs name it).
 *
 * Run by itself: java ads.AdServer [port] [data file]
 */
package ads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public final class AdServer extends IoHandlerAdapter implements HttpHandler {
	public static final int IMAGE_PORT = 18091;
	private final File data;
	private NioSocketAcceptor acceptor;
	private HttpServer images;

	public AdServer(File data) {
		this.data = data;
	}

	public AdServer start(int port) throws IOException {
		acceptor = new NioSocketAcceptor();
		TextLineCodecFactory codec = new TextLineCodecFactory(Charset.forName("UTF-8"));
		codec.setDecoderMaxLineLength(1024 * 1024);
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		images = HttpServer.create(new InetSocketAddress("127.0.0.1", IMAGE_PORT), 0);
		images.createContext("/", this);
		images.start();
		return this;
	}

	public void stop() {
		acceptor.unbind();
		acceptor.dispose(true);
		images.stop(0);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		int method = JsonParser.parseString((String) message).getAsJsonObject().get("method").getAsInt();
		JsonObject ads;
		try (Reader in = Files.newBufferedReader(data.toPath(), Charset.forName("UTF-8"))) {
			ads = JsonParser.parseReader(in).getAsJsonObject();
		}
		JsonElement answer = method == 100 ? ads.get("list") : method == 200 ? ads.get("popup") : null;
		boolean none = answer == null || answer.isJsonNull()
				|| (answer.isJsonArray() && answer.getAsJsonArray().size() == 0);
		session.write(none ? "none" : answer.toString());
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		cause.printStackTrace();
		session.closeNow();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(data.getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
		File data = new File(args.length > 1 ? args[1] : "stubs/data/ads/ads.json");
		new AdServer(data).start(port);
		System.out.println("ad server on 127.0.0.1:" + port + ", images on 127.0.0.1:" + IMAGE_PORT);
	}
}
