package me.appmanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import me.appmanager.ui.Floatview.GprsService;
import me.appmanager.ui.Floatview.TaskService;

/**
 * 悬浮窗设置: 流量悬浮窗、静止隐藏、任务悬浮窗、内存刷新间隔、每月流量(key_2g3g, 与流量查询页同一项)
 */
public class SoftSettingFloat extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(context.getPackageName()
				+ "_preferences", Activity.MODE_PRIVATE);
	}

	/**
	 * 开机时按设置启动悬浮窗服务
	 */
	public static void init(Context context) {
		if (isGprsFloatEnabled(context)) {
			GprsService.start(context);
		}
		if (isTaskFloatEnabled(context)) {
			TaskService.start(context);
		}
	}

	/**
	 * 设置改变后按开关启动或停止悬浮窗服务(内存刷新间隔在任务悬浮窗下次启动时生效)
	 */
	public static void refreshFloat(Context context) {
		if (!isGprsFloatEnabled(context)) {
			GprsService.stop(context);
		}
		if (!isTaskFloatEnabled(context)) {
			TaskService.stop(context);
		}
		init(context);
	}

	/**
	 * 每月流量(M), 以字符串保存
	 */
	public static int getMonthlyFlow(Context context) {
		return Integer.parseInt(getPrefs(context).getString(
				context.getString(R.string.key_2g3g),
				context.getString(R.string.default_2g3g)));
	}

	/**
	 * 每月流量限额(M)
	 */
	public static long getTrafficLimit(Context context) {
		return getMonthlyFlow(context);
	}

	public static boolean isGprsFloatEnabled(Context context) {
		return getPrefs(context).getBoolean(
				context.getString(R.string.key_float_gprs),
				context.getResources().getBoolean(R.bool.default_float_gprs));
	}

	public static boolean isTaskFloatEnabled(Context context) {
		return getPrefs(context).getBoolean(
				context.getString(R.string.key_float_task),
				context.getResources().getBoolean(R.bool.default_float_task));
	}

	public static boolean isHideEnabled(Context context) {
		return getPrefs(context).getBoolean(
				context.getString(R.string.key_float_hide),
				context.getResources().getBoolean(R.bool.default_float_hide));
	}

	/**
	 * 内存信息刷新间隔(秒)
	 */
	public static int getRefreshInterval(Context context) {
		return Integer.parseInt(getPrefs(context).getString(
				context.getString(R.string.key_float_interval),
				context.getString(R.string.default_float_interval)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.float_setting);
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		refreshFloat(this);
	}
}
