package General.clean;

import android.content.Context;
import android.provider.CallLog;

/**
 * 清除通话记录
 */
public final class CallLogCleaner {

	public static void clear(Context context) {
		context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
	}
}
