package General.System;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程: 结束程序、正在运行的程序列表; APK文件的名称与图标
 */
public final class ProcessManager {

	/**
	 * 结束程序的进程
	 */
	@SuppressWarnings("deprecation")
	public static void killProcess(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (getSdkVersion() < Build.VERSION_CODES.FROYO) {
			am.restartPackage(packageName);
		} else {
			am.killBackgroundProcesses(packageName);
		}
	}

	/**
	 * 正在运行的程序包名
	 */
	public static ArrayList<String> getRunningPackages(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<String> packages = new ArrayList<String>();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				String[] list = process.pkgList != null ? process.pkgList : new String[] { process.processName };
				for (String name : list) {
					if (!packages.contains(name)) {
						packages.add(name);
					}
				}
			}
		}
		return packages;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	private static ApplicationInfo forArchive(ApplicationInfo appInfo, String apkPath) {
		appInfo.sourceDir = apkPath;
		appInfo.publicSourceDir = apkPath;
		return appInfo;
	}

	public static String getApkLabel(PackageManager pm, ApplicationInfo appInfo, Context context, String apkPath) {
		return pm.getApplicationLabel(forArchive(appInfo, apkPath)).toString();
	}

	public static Drawable getApkIcon(PackageManager pm, ApplicationInfo appInfo, Context context, String apkPath) {
		return pm.getApplicationIcon(forArchive(appInfo, apkPath));
	}
}
