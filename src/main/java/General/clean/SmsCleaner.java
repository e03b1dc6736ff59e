package General.clean;

import android.content.Context;
import android.net.Uri;

/**
 * 清除短信
 */
public final class SmsCleaner {

	public static void clear(Context context) {
		context.getContentResolver().delete(Uri.parse("content://sms"), null, null);
	}
}
