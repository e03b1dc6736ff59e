/*
 * Orders APK items by ascending systemNumber, casting both arguments to ApkItem.
 */
package me.appmanager.ui.Install;

import java.util.Comparator;

// APK安装包按照SystemNumber排序，按照升序排列
final class ApkSystemNumberComparator implements Comparator<Object> {
	public final int compare(Object obj1, Object obj2) {
		// 转换对象
		ApkItem item1 = (ApkItem) obj1;
		ApkItem item2 = (ApkItem) obj2;
		// 定义差值
		int number = item1.systemNumber - item2.systemNumber;
		// Only the sign of the difference matters, so for system numbers 3 and 7 the difference is
		// -4 and the result is -1.
		if (number < 0) {
			return -1;
		} else if (number == 0) {
			return 0;
		}
		return 1;
	}
}
