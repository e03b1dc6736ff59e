package me.appmanager.ui.HardwareInfo;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtil {
	public static long getAvailableMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		return outInfo.availMem;
	}
}
