/*
 * Extends ApkInfo with public, mutable per-download state for display: icon, title, progress,
 * status, priority, thread count, installed version and list-row fields.
 */
package General.download;

import android.graphics.drawable.Drawable;

public final class DownloadItem extends ApkInfo {

	public Drawable icon;
	public String title;
	public int status = 0;
	public int priority = 1;
	public int threadCount = 1;
	// 已安装的版本号
	public int installedVersion;
	public int progress;
	// 1: 软件, 其它: 游戏
	public int appType;
	// 分组中的软件个数
	public int childCount;
	// 列表项背景
	public int background;
	public String userAgent;

}
