/*
 * Orders AppInfo entries by ascending kind, returning only -1, 0 or 1 from the sign of the
 * difference.
 */
package me.appmanager.ui.StratApp;

import java.util.Comparator;

final class StartTypeComparator implements Comparator {
    StartTypeComparator() {
    }

	@Override
	public final int compare(Object obj, Object obj1) {
        AppInfo first = (AppInfo) obj;
        AppInfo second = (AppInfo) obj1;
        int i = first.kind - second.kind;
        return i >= 0 ? i != 0 ? 1 : 0 : -1;
	}

}
