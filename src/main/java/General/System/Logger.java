package General.System;

import android.util.Log;

/**
 * 日志输出, 以类名为标签, 仅在调试开关打开时输出
 */
public final class Logger {

	public static void log(Class<?> cls, String msg) {
		if (DebugLog.enabled) {
			Log.i(cls.getSimpleName(), String.valueOf(msg));
		}
	}

	public static void debug(Class<?> cls, String msg) {
		if (DebugLog.enabled) {
			Log.d(cls.getSimpleName(), String.valueOf(msg));
		}
	}
}
