package me.appmanager.ui.AppManager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 测试用的手机: 装入程序(带启动界面)、运行进程、等后台扫描、点对话框里的列表 */
public final class Phone {

	public static void install(String pkg, String label, boolean system, String... perms) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionName = "1.0";
		p.versionCode = 3;
		p.requestedPermissions = perms.length > 0 ? perms : null;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.processName = pkg;
		p.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
		p.applicationInfo.nonLocalizedLabel = label;
		p.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(pm).installPackage(p);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, filter);
	}

	/** 这些程序的进程在运行(importance 100, pid 101起) */
	public static void run(String... pkgs) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (int i = 0; i < pkgs.length; i++) {
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkgs[i], 101 + i,
					new String[] { pkgs[i] });
			info.importance = 100;
			list.add(info);
		}
		shadowOf(am()).setProcesses(list);
	}

	public static ActivityManager am() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** 跑界面线程, 直到条件成立(最多20秒) */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** 点最近弹出的对话框中列表的第item项 */
	public static void choose(int item) {
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		list.performItemClick(null, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView find(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
