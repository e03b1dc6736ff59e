package General.download;

import android.graphics.drawable.Drawable;

public final class DownloadItem extends ApkInfo {

	public Drawable icon;
	public String title;
	public int status = 0;
	public int priority = 1;
	public int threadCount = 1;

}
