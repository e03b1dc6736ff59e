/*
 * Persistence contract the Downloader uses across runs to keep each task's record, its full file
 * size and a map of per-thread resume positions, all keyed by task id.
 */
package General.download;

import java.util.Map;

public interface DownloadStore {
	public Map loadThreadMap(int fileId);

	/**
	 * 保存完整的文件长度
	 */
	public void saveFileSize(int fileId, int fileSize);

	/**
	 * 获取保存的文件长度
	 */
	public int getFileSize(int fileId);

	public void saveThreadMap(int fileId, Map map);

	public void updateThreadMap(int fileId, Map map);

	public boolean isNewFile(int fileId);

	public void saveTask(ApkInfo info);
}
