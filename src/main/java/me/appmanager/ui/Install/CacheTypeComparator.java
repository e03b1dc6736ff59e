/*
 * Orders cache items by typeIndex ascending, so items of type 0 come before type 1; equal indexes
 * compare as 0.
 */
package me.appmanager.ui.Install;

import java.util.Comparator;

// 按照类型升序排列
final class CacheTypeComparator implements Comparator<Object> {
	// 定义比较函数
	public final int compare(Object obj1, Object obj2) {
		// 转换对象
		CacheItem item1 = (CacheItem) obj1;
		CacheItem item2 = (CacheItem) obj2;
		// 计算差值
		int number = item1.typeIndex - item2.typeIndex;
		if (number < 0) {
			return -1;
		} else if (number == 0) {
			return 0;
		}
		return 1;
	}
}
