/*
 * Orders cache items oldest first: a larger lastModified returns 1, so a file changed last week
 * sorts before one changed today.
 */
package me.appmanager.ui.Install;

import java.util.Comparator;

// 按照修改时间升序排列
final class CacheDateComparator implements Comparator<Object> {
	// 定义比较函数
	public int compare(Object obj1, Object obj2) {
		// 转换对象
		CacheItem item1 = (CacheItem) obj1;
		CacheItem item2 = (CacheItem) obj2;
		// 获取修改时间的差值
		long dateDiff = item1.lastModified - item2.lastModified;
		if (dateDiff > 0) {
			// 调换位置
			return 1;
		} else if (dateDiff == 0) {
			return 0;
		}
		return -1;
	}
}
