/*
 * Orders SoftInfo entries by descending position value, so position 1 sorts before position 0 and
 * equal positions tie.
 */
package me.appmanager.ui.Safe;

import java.util.Comparator;

final class RunningStateComparator implements Comparator{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		int i = ((SoftInfo)lhs).position;
		int j = i - ((SoftInfo)rhs).position;
		if (j < 0)
			return 1;
		else if (j == 0)
			return 0;
		return -1;
	}
}
