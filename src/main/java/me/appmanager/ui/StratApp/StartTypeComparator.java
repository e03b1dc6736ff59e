package me.appmanager.ui.StratApp;

import java.util.Comparator;

final class StartTypeComparator implements Comparator {
    StartTypeComparator() {
    }

	@Override
	public final int compare(Object obj, Object obj1) {
        AppInfo taskhelper1 = (AppInfo) obj;
        AppInfo taskhelper2 = (AppInfo) obj1;
        int i = taskhelper1.kind - taskhelper2.kind;
        return i >= 0 ? i != 0 ? 1 : 0 : -1;
	}

}
