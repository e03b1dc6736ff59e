package General.System;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;

import java.io.File;

import General.config.ResourceIds;

/**
 * 打开界面、启动/安装/卸载程序、分享、发送短信等系统操作
 */
public final class AppLauncher {

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 启动已安装的程序
	 */
	public static void launch(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			start(context, intent);
		}
	}

	/**
	 * 打开本程序
	 */
	public static void launch(Context context) {
		launch(context, context.getPackageName());
	}

	/**
	 * 打开本程序的界面
	 */
	public static void launch(Context context, Class<?> cls) {
		launch(context, cls, null);
	}

	public static void launch(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		start(context, intent);
	}

	/**
	 * 后台启动程序: 启动后回到当前界面
	 */
	public static void launchSilently(Context context, String packageName) {
		launch(context, packageName);
		if (context instanceof Activity) {
			context.startActivity(new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		}
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		start(context, intent);
	}

	public static void uninstall(Context context, String packageName) {
		start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
	}

	/**
	 * 系统的程序详情(可清除缓存、默认设置)
	 */
	public static void openAppDetails(Context context, String packageName) {
		Intent intent;
		if (ProcessManager.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
			intent.putExtra("pkg", packageName);
		}
		start(context, intent);
	}

	public static void openBatteryUsage(Context context) {
		start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
	}

	/**
	 * 在桌面创建程序的快捷方式
	 */
	public static void createShortcut(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			return;
		}
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		shortcut.putExtra("duplicate", false);
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, pm.getApplicationLabel(info).toString());
			if (info.icon != 0) {
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						Intent.ShortcutIconResource.fromContext(context.createPackageContext(packageName, 0), info.icon));
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		context.sendBroadcast(shortcut);
	}

	public static void sendSms(String number, String text) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}

	/**
	 * 邀请好友: 分享本程序
	 */
	public static void share(Context context) {
		ResourceIds.initAppResources();
		share(context, context.getString(ResourceIds.appNameStringId), context.getString(ResourceIds.softInviteStringId),
				null, ResourceIds.shareTypeStringId);
	}

	/**
	 * 分享文字, 有图片时一并分享
	 */
	public static void share(Context context, String name, String text, String imageUri, int titleRes) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (imageUri != null && new File(imageUri).exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri)));
		} else {
			intent.setType("text/plain");
		}
		start(context, Intent.createChooser(intent, context.getString(titleRes)));
	}
}
