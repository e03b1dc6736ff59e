/*
 * Orders APK items newest first: a smaller lastModified returns 1, so an item from yesterday sorts
 * after one from today.
 */
package me.appmanager.ui.Install;

import java.util.Comparator;

// APK安装包按照日期排序，按照降序排列
final class ApkDateComparator implements Comparator<Object> {
	public final int compare(Object obj1, Object obj2) {
		// 转换对象
		ApkItem item1 = (ApkItem) obj1;
		ApkItem item2 = (ApkItem) obj2;
		// 获取修改时间的差值
		long dateDiff = item1.lastModified - item2.lastModified;
		if (dateDiff < 0) {
			// 调换位置
			return 1;
		} else if (dateDiff == 0) {
			return 0;
		}
		return -1;
	}
}
