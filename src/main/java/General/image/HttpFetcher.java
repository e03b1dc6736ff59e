package General.image;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import General.System.Logger;

/**
 * 后台请求: 读取整个响应并交给任务处理
 */
public final class HttpFetcher {

	public static int fetch(String url, AsyncLoader task) throws Exception {
		Logger.log(HttpFetcher.class, url);
		InputStream in = ChunkValidator.open(task.context, url).getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return task.process(out.toString("UTF-8"));
	}
}
