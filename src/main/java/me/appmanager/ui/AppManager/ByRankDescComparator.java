/*
 * Orders items by rank, largest first, by flipping the sign of the difference to 1 or -1.
 */
package me.appmanager.ui.AppManager;

import java.util.Comparator;

final class ByRankDescComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		ManagedItem a = (ManagedItem) o1;
		ManagedItem b = (ManagedItem) o2;
		int q = a.rank - b.rank;
		
		return q < 0 ? 1 : q == 0 ? 0 : -1;
	}
}
