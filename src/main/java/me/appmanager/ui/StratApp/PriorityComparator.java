/*
 * Orders AppInfo objects by ascending position, reducing the position difference to -1, 0 or 1.
 * Any other object type fails the cast.
 */
package me.appmanager.ui.StratApp;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		AppInfo temp0 = (AppInfo) arg0;
		AppInfo temp1 = (AppInfo) arg1;
		// 获取两者的优先级
		int p0 = temp0.position;
		int p1 = temp1.position;

		int priority = p0 - p1;

		if (priority < 0)
			return -1;
		else if (priority == 0)
			return 0;
		else
			return 1;

	}
}
