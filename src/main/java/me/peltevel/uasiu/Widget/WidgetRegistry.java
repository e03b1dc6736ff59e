package me.peltevel.uasiu.Widget;

import android.content.Context;

import General.prefs.PrefStore;

/**
 * 记录桌面上已放置的小部件(文件Widget, 键为小部件的动作后缀)
 */
final class WidgetRegistry {

	static void register(Context context, String key) {
		new PrefStore(context, "Widget").putBoolean(key, true);
	}

	static void unregister(Context context, String key) {
		new PrefStore(context, "Widget").putBoolean(key, false);
	}

	static boolean isRegistered(Context context, String key) {
		return new PrefStore(context, "Widget").getBoolean(key, false);
	}
}
