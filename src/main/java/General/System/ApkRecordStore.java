package General.System;

import android.content.Context;

import General.prefs.PrefStore;

/**
 * 按包名缓存软件详情的服务器返回
 */
public final class ApkRecordStore {

	private final PrefStore prefs;

	public ApkRecordStore(Context context) {
		prefs = new PrefStore(context, "ApkRecord_1");
	}

	public void save(String key, String text) {
		prefs.putString(key, text);
	}

	public String load(String key) {
		return prefs.getString(key, null);
	}
}
