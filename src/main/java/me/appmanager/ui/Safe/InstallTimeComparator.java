/*
 * Orders SoftInfo entries by ascending type value, reducing the difference to -1, 0 or 1.
 */
package me.appmanager.ui.Safe;

import java.util.Comparator;

final class InstallTimeComparator implements Comparator{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		int i = ((SoftInfo)lhs).type - ((SoftInfo)rhs).type;
		if (i < 0)
			return -1;
		else if (i == 0)
			return 0;
		return 1;
	}
}
