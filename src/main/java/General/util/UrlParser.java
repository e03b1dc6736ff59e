package General.util;

/**
 * 从服务器返回的标签文本中取值
 */
public final class UrlParser {

	/**
	 * 返回 &lt;name&gt;...&lt;/name&gt; 之间的文本, 没有时返回null
	 */
	public static String getParam(String text, String name) {
		if (text == null) {
			return null;
		}
		String open = "<" + name + ">";
		int start = text.indexOf(open);
		if (start < 0) {
			return null;
		}
		start += open.length();
		int end = text.indexOf("</" + name + ">", start);
		return end < 0 ? null : text.substring(start, end);
	}
}
