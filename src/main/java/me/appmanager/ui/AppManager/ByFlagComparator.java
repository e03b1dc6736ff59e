/*
 * Orders items by flag, with false before true, and returns only -1, 0 or 1.
 */
package me.appmanager.ui.AppManager;

import java.util.Comparator;

final class ByFlagComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		ManagedItem a = (ManagedItem) o1;
		ManagedItem b = (ManagedItem) o2;
		
		int p = (a.flag ? 1 : 0);
		int q = (b.flag ? 1 : 0);
		
		int r = p - q;
		return r < 0 ? -1 : r == 0 ? 0 : 1;
	}
}
