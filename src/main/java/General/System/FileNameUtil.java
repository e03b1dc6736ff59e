package General.System;

/**
 * 文件名与URL处理
 */
public final class FileNameUtil {

	/**
	 * 从URL得到文件名, 没有扩展名时补上ext
	 */
	public static String getFileName(String url, String ext) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		if (name.length() == 0) {
			name = String.valueOf(Math.abs(url.hashCode()));
		}
		return name.toLowerCase().endsWith(ext) ? name : name + ext;
	}

	/**
	 * 规范URL: 去掉首尾空白, 空格转义, 合并路径中的重复斜杠
	 */
	public static String normalizeUrl(String url) {
		url = url.trim().replace(" ", "%20");
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		return url.substring(0, start) + url.substring(start).replaceAll("/{2,}", "/");
	}

	/**
	 * 去掉HTML标签及实体
	 */
	public static String sanitize(String text) {
		return text.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}
}
