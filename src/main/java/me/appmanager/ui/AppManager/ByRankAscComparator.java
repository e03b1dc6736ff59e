/*
 * Orders items by their order field rather than rank, smallest first, and returns only -1, 0 or 1.
 */
package me.appmanager.ui.AppManager;

import java.util.Comparator;

final class ByRankAscComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		ManagedItem a = (ManagedItem) o1;
		ManagedItem b = (ManagedItem) o2;
		int q = a.order - b.order;
		
		return q < 0 ? -1 : q == 0 ? 0 : 1;
	}
}
