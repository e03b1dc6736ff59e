package General.System;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.appmanager.ui.R;

/**
 * 日期与时间间隔的显示
 */
public final class DateFormatter {

	public static String format(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	public static String format(Context context, long millis, boolean withTime) {
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(new Date(millis));
	}

	/**
	 * 距今多久, 如"3天前更新"; seconds为秒数时间戳, withDays为false时超过一天显示日期
	 */
	public static String formatInterval(Context context, long seconds, boolean withDays) {
		long interval = System.currentTimeMillis() / 1000L - seconds;
		String text;
		if (interval < 60L) {
			text = "刚刚";
		} else if (interval < 3600L) {
			text = interval / 60L + "分钟前";
		} else if (interval < 86400L) {
			text = interval / 3600L + "小时前";
		} else if (withDays) {
			text = interval / 86400L + "天前";
		} else {
			text = format(context, seconds * 1000L, false);
		}
		return text + context.getString(R.string.market_date_update);
	}
}
