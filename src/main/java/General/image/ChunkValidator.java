package General.image;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import General.network.ProxyDetector;

/**
 * 打开连接(移动网关时走代理), 并识别网关返回的提示页
 */
public final class ChunkValidator {

	public static URLConnection open(Context context, String url) throws IOException {
		int mode = ProxyDetector.detectProxyMode(context);
		URL u = new URL(url);
		URLConnection conn;
		if (mode == 1 || mode == 4) {
			conn = u.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
					android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort())));
			conn.setRequestProperty("X-Online-Host", u.getHost());
		} else {
			conn = u.openConnection();
		}
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(30 * 1000);
		return conn;
	}

	/**
	 * 首块数据是WAP/HTML页面而不是文件数据时无效
	 */
	public static boolean isInvalid(byte[] firstChunk) {
		String head = new String(firstChunk, 0, Math.min(firstChunk.length, 256)).trim().toLowerCase();
		return head.startsWith("<?xml") || head.startsWith("<!doctype") || head.startsWith("<html")
				|| head.startsWith("<wml");
	}
}
