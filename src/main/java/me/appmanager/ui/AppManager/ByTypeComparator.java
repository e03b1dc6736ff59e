/*
 * Orders items by userApp, larger values first, and returns only -1, 0 or 1.
 */
package me.appmanager.ui.AppManager;

import java.util.Comparator;

final class ByTypeComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		ManagedItem a = (ManagedItem) o1;
		ManagedItem b = (ManagedItem) o2;
		
		int c = a.userApp - b.userApp;
		return c < 0 ? 1 : c == 0 ? 0 : -1;
	}
}
