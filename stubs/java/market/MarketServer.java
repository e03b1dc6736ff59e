/*
 * Stand-in for the market server (the real one cannot be had). It serves the catalog in
 * stubs/data/market over HTTP on 127.0.0.1, at the port of R.string.url_host:
 *   {soft,game,p}_info.php       app detail by id or pname, as <key>value</key> text (AppDetail)
 *   update.php                   multipart field info "package,versionCode|...": the catalog apps with a
 *                                higher versionCode, as the XML that XmlAppParser reads
 *   {soft,game}_subcomment.php   stores the comment, answers <re>...</re>
 *   reg.php                      records the decoded registration code, answers non-empty
 *   {soft,game}_down.php         records the download-statistics request
 *   /icon/, /image/, /file/      files from the data folder, with Range requests, sent in small
 *                                pieces like a slow mobile link
 * Started in-process by the tests; `java market.MarketServer [port]` runs it alone.
 */
package market;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class MarketServer implements HttpHandler {

	private static final String[] FIELDS = { "id", "type", "tid", "name", "packname", "version", "versioncode",
			"score", "good", "bad", "safe", "icon", "file", "img", "lastupdate", "info", "features", "permission" };

	private static MarketServer running;

	private final File dataDir;
	private final List<Map<String, String>> catalog = new ArrayList<Map<String, String>>();
	/** stored comments: "id|star|nick|comment|version|machinetype" */
	public final List<String> comments = Collections.synchronizedList(new ArrayList<String>());
	/** decoded registration texts: "product|channel|imei|imsi|model|..." */
	public final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
	/** ids named by download-statistics requests */
	public final List<Integer> downloadsCounted = Collections.synchronizedList(new ArrayList<Integer>());
	/** the info fields of the update checks: "package,versionCode|..." */
	public final List<String> updateRequests = Collections.synchronizedList(new ArrayList<String>());
	/** Range headers of the file requests */
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

	private MarketServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		for (String line : Files.readAllLines(new File(dataDir, "catalog.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] values = line.split("\\|", -1);
			Map<String, String> app = new HashMap<String, String>();
			for (int i = 0; i < FIELDS.length; i++) {
				app.put(FIELDS[i], values[i]);
			}
			app.put("size", String.valueOf(file(app).length()));
			catalog.add(app);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts the stand-in once per process, serving stubs/data/market. */
	public static synchronized MarketServer start(int port) throws IOException {
		if (running == null) {
			running = new MarketServer(port, new File("stubs/data/market"));
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
	}

	private File file(Map<String, String> app) {
		return new File(dataDir, "file/" + app.get("type") + "/" + app.get("tid") + "/" + app.get("file"));
	}

	private Map<String, String> find(String kind, Map<String, String> query) {
		for (Map<String, String> app : catalog) {
			boolean kindMatches = kind.equals("p") || kind.equals(app.get("type"));
			boolean idMatches = app.get("id").equals(query.get("id"))
					|| (query.get("id") == null && app.get("packname").equals(query.get("pname")));
			if (kindMatches && idMatches) {
				return app;
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String reply;
			if (name.endsWith("_info.php")) {
				reply = detail(find(name.substring(0, name.indexOf('_')), query));
			} else if (name.equals("update.php")) {
				reply = updates(readAll(exchange.getRequestBody()));
			} else if (name.endsWith("_subcomment.php")) {
				reply = comment(find(name.substring(0, name.indexOf('_')), query), query);
			} else if (name.equals("reg.php")) {
				String code = query.get("code");
				registrations.add(new String(Base64.getDecoder().decode(code.substring(2, code.length() - 3)),
						StandardCharsets.UTF_8));
				reply = "<re>1</re>";
			} else if (name.endsWith("_down.php")) {
				downloadsCounted.add(Integer.valueOf(query.get("id")));
				reply = "<re>1</re>";
			} else {
				sendFile(exchange, new File(dataDir, path));
				return;
			}
			send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String tag(String key, String value) {
		return "<" + key + ">" + value + "</" + key + ">";
	}

	private String detail(Map<String, String> app) {
		if (app == null) {
			return "";
		}
		int commentCount = 0;
		synchronized (comments) {
			for (String c : comments) {
				if (c.startsWith(app.get("id") + "|")) {
					commentCount++;
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String key : new String[] { "type", "id", "good", "bad", "safe", "tid", "icon", "file", "img", "name",
				"packname", "version", "versioncode", "size", "score", "info", "features", "permission" }) {
			sb.append(tag(key, app.get(key)));
		}
		return sb.append(tag("comment", String.valueOf(commentCount))).toString();
	}

	private String updates(String multipart) {
		// the single form field "info": "package,versionCode|package,versionCode"
		int start = multipart.indexOf("\r\n\r\n", multipart.indexOf("name=\"info\"")) + 4;
		String info = multipart.substring(start, multipart.indexOf("\r\n--", start));
		updateRequests.add(info);
		Map<String, Integer> installed = new HashMap<String, Integer>();
		for (String entry : info.split("\\|")) {
			String[] pv = entry.split(",");
			if (pv.length == 2) {
				installed.put(pv[0], Integer.valueOf(pv[1].trim()));
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Resource>");
		String[][] groups = { { "soft", "1", "软件更新" }, { "game", "2", "游戏更新" } };
		for (String[] group : groups) {
			StringBuilder items = new StringBuilder();
			int count = 0;
			for (Map<String, String> app : catalog) {
				Integer have = installed.get(app.get("packname"));
				if (app.get("type").equals(group[0]) && have != null
						&& Integer.parseInt(app.get("versioncode")) > have.intValue()) {
					count++;
					items.append("<ApkItemInfo");
					for (String key : new String[] { "id", "tid", "score", "name", "type", "packname", "version",
							"versioncode", "size", "lastupdate", "icon", "file" }) {
						items.append(' ').append(key).append("=\"").append(escape(app.get(key))).append('"');
					}
					items.append(" ua=\"\" image=\"").append(escape(app.get("img"))).append("\"/>");
				}
			}
			if (count > 0) {
				xml.append("<ApkType name=\"").append(group[2]).append("\" type=\"").append(group[1])
						.append("\" tid=\"0\" no=\"").append(count).append("\" icon=\"\" update=\"").append(count)
						.append("\">").append(items).append("</ApkType>");
			}
		}
		return xml.append("</Resource>").toString();
	}

	private String comment(Map<String, String> app, Map<String, String> query) {
		if (app == null) {
			return tag("re", "没有该软件");
		}
		comments.add(app.get("id") + "|" + query.get("star") + "|" + query.get("nick") + "|" + query.get("comment")
				+ "|" + query.get("version") + "|" + query.get("machinetype"));
		return tag("re", "评论成功");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void sendFile(HttpExchange exchange, File f) throws IOException {
		if (f.getPath().contains("..") || !f.isFile()) {
			send(exchange, 404, new byte[0]);
			return;
		}
		long length = f.length();
		long from = 0;
		long to = length - 1;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			ranges.add(range);
			String[] fromTo = range.substring(6).split("-", -1);
			from = Long.parseLong(fromTo[0]);
			if (fromTo[1].length() > 0) {
				to = Math.min(to, Long.parseLong(fromTo[1]));
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
		OutputStream out = exchange.getResponseBody();
		RandomAccessFile in = new RandomAccessFile(f, "r");
		try {
			in.seek(from);
			byte[] piece = new byte[4096];
			for (long left = to - from + 1; left > 0;) {
				int n = in.read(piece, 0, (int) Math.min(piece.length, left));
				out.write(piece, 0, n);
				out.flush();
				left -= n;
				Thread.sleep(20);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			// the client went away (paused download)
		} finally {
			in.close();
			exchange.close();
		}
	}
}
