/*
 * Memory-size helpers returning bytes: available memory from ActivityManager and total memory from
 * the first line of /proc/meminfo.
 */
package me.appmanager.ui.HardwareInfo;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryUtil {
	public static long getAvailableMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		return outInfo.availMem;
	}

	/**
	 * 内存总量(字节), 读取/proc/meminfo
	 */
	public static long getTotalMemory() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			String line = reader.readLine();
			reader.close();
			// Every non-digit is stripped, so a line "MemTotal: 2048 kB" gives 2048 * 1024 =
			// 2097152 bytes; a failed read or parse returns 0.
			return Long.parseLong(line.replaceAll("\\D+", "")) * 1024L;
		} catch (Exception e) {
			return 0L;
		}
	}
}
