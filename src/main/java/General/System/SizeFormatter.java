package General.System;

import android.net.TrafficStats;

import java.text.DecimalFormat;

/**
 * 字节数显示为B/KB/MB/GB; 程序的流量
 */
public final class SizeFormatter {

	public static String formatSize(long bytes) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (bytes < 1024L) {
			return bytes + "B";
		} else if (bytes < 1024L * 1024L) {
			return df.format(bytes / 1024.0) + "KB";
		} else if (bytes < 1024L * 1024L * 1024L) {
			return df.format(bytes / (1024.0 * 1024.0)) + "MB";
		}
		return df.format(bytes / (1024.0 * 1024.0 * 1024.0)) + "GB";
	}

	public static long getUidTxBytes(int uid) {
		long bytes = TrafficStats.getUidTxBytes(uid);
		return bytes < 0 ? 0 : bytes;
	}

	public static long getUidRxBytes(int uid) {
		long bytes = TrafficStats.getUidRxBytes(uid);
		return bytes < 0 ? 0 : bytes;
	}
}
