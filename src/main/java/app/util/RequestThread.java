package app.util;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 *	向广告服务器发一条Json(一行文本), 回复整行交给handler
 */
public class RequestThread extends Thread {
	private static final int TIMEOUT = 30000;
	private final InetSocketAddress address;
	private final String json;
	private final IoHandlerAdapter handler;

	public RequestThread(InetSocketAddress address, String json, IoHandlerAdapter handler) {
		this.address = address;
		this.json = json;
		this.handler = handler;
	}

	@Override
	public void run() {
		NioSocketConnector connector = new NioSocketConnector();
		TextLineCodecFactory codec = new TextLineCodecFactory(Charset.forName("UTF-8"));
		codec.setDecoderMaxLineLength(1024 * 1024);
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
		connector.setConnectTimeoutMillis(TIMEOUT);
		connector.setHandler(handler);
		try {
			ConnectFuture future = connector.connect(address);
			future.awaitUninterruptibly();
			IoSession session = future.getSession();
			session.write(json);
			// handler收到回复后关闭会话; 超时未回复则自行关闭
			if (!session.getCloseFuture().awaitUninterruptibly(TIMEOUT)) {
				session.closeNow();
			}
		} catch (RuntimeIoException e) {
			e.printStackTrace();
		} finally {
			connector.dispose();
		}
	}
}
