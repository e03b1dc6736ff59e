/*
 * Static map from an ApkInfo id, written as a decimal string, to its DownloadTask, so a second
 * request for the same id reuses that task instead of starting another.
 */
package app.Market.DownLoad;

import java.util.HashMap;
import java.util.Map;

import General.download.ApkInfo;

/**
 *         任务使用tasks Map保持任务
 */
public final class DownloadRegistry {
	private static Map tasks = new HashMap();

	public static DownloadTask find(ApkInfo info) {
		String key = info.id+"";
		return (DownloadTask) tasks.get(key);
	}

	public static void register(DownloadTask task) {
		String key = task.info.id+"";
		tasks.put(key, task);
	}
	
	// 下载完成后移除任务
	public static void remove(DownloadTask task) {
		tasks.remove(task.info.id + "");
	}

	/**
	 * 判断是否已经有任务在运行
	 * @param id
	 * @return boolean
	 */
	public static boolean isActive(int id) {
		String key = id+"";
		DownloadTask downloadTask = (DownloadTask) tasks.get(key);
		// A registered task whose notification was cleared by cancel counts as inactive.
		return downloadTask != null && downloadTask.notification != null;
	}
}
