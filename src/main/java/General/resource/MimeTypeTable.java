package General.resource;

import java.util.HashMap;

/**
 * 文件扩展名(小写, 不含点)到MIME类型的映射
 */
final class MimeTypeTable extends HashMap<String, String> {

	MimeTypeTable() {
		put("apk", "application/vnd.android.package-archive");
		put("txt", "text/plain");
		put("htm", "text/html");
		put("html", "text/html");
		put("xml", "text/xml");
		put("jpg", "image/jpeg");
		put("jpeg", "image/jpeg");
		put("png", "image/png");
		put("gif", "image/gif");
		put("bmp", "image/bmp");
		put("mp3", "audio/mpeg");
		put("wav", "audio/x-wav");
		put("amr", "audio/amr");
		put("mid", "audio/midi");
		put("mp4", "video/mp4");
		put("3gp", "video/3gpp");
		put("avi", "video/x-msvideo");
		put("pdf", "application/pdf");
		put("zip", "application/zip");
	}
}
