package General.System;

import android.app.Activity;
import android.os.Process;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 已打开的界面(弱引用, 已销毁的界面可被回收), 用于一次关闭全部或退出程序
 */
public final class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();
	private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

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
