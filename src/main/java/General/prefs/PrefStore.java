package General.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的读写, 每次写入即提交
 */
public final class PrefStore {

	private final SharedPreferences prefs;

	public PrefStore(Context context, String fileName) {
		prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public long getLong(String key, long def) {
		return prefs.getLong(key, def);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public int get(String key, int def) {
		return getInt(key, def);
	}

	public long get(String key, long def) {
		return getLong(key, def);
	}

	public boolean get(String key, boolean def) {
		return getBoolean(key, def);
	}

	public String get(String key, String def) {
		return getString(key, def);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void put(String key, int value) {
		putInt(key, value);
	}

	public void put(String key, long value) {
		putLong(key, value);
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public void put(String key, String value) {
		putString(key, value);
	}
}
