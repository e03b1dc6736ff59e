package General.System;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;

/**
 * 已打开的界面, 用于一次关闭全部或退出程序
 */
public final class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public void exit() {
		finishAll();
		Process.killProcess(Process.myPid());
	}
}
