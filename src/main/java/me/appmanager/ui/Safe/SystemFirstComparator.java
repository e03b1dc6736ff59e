/*
 * Orders SoftInfo entries by descending kind, so kind 1 sorts before kind 0 and equal kinds tie.
 */
package me.appmanager.ui.Safe;

import java.util.Comparator;

final class SystemFirstComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		int type1 = ((SoftInfo) lhs).kind;
		int type2 = ((SoftInfo) rhs).kind;
		int num = type1 - type2;
		if (num < 0) {
			return 1;
		} else if (num == 0) {
			return 0;
		}
		return -1;
	}

};
