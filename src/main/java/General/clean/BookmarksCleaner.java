package General.clean;

import android.content.Context;
import android.net.Uri;

/**
 * 清除浏览器历史记录(书签保留)
 */
public final class BookmarksCleaner {

	public static void clear(Context context) {
		context.getContentResolver().delete(Uri.parse("content://browser/bookmarks"), "bookmark = 0", null);
	}
}
