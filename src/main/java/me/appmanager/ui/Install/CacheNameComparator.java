/*
 * Orders cache items by name, comparing character codes left to right; when one name is a prefix
 * of the other, the shorter sorts first.
 */
package me.appmanager.ui.Install;

import java.util.Comparator;

final class CacheNameComparator implements Comparator<Object> {
	// 定义比较函数
	public final int compare(Object obj1, Object obj2) {
		// 转换对象
		CacheItem item1 = (CacheItem) obj1;
		CacheItem item2 = (CacheItem) obj2;
		// 获取应用名称
		String name1 = item1.name;
		String name2 = item2.name;
		// 计算差值
		long number = name1.charAt(0) - name2.charAt(0);
		int length = name1.length();
		if (name1.length() > name2.length()) {
			length = name2.length();
		}
		// 按顺序对比
		int compare = 1;
		while ((number == 0) && (compare <= length - 1)) {
			number = name1.charAt(compare) - name2.charAt(compare);
			compare++;
		}
		// 一个名字是另一个的前缀时, 短的在前
		if (number == 0) {
			number = name1.length() - name2.length();
		}
		if (number > 0) {
			return 1;
		} else if (number == 0) {
			return 0;
		}
		return -1;
	}
}
