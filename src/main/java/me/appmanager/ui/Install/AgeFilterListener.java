/*
 * Marks cache entries for cleanup by age: the chosen option index becomes a maximum age, and each
 * entry in the first expanded type group is checked only when it is older than that age.
 */
package me.appmanager.ui.Install;

import java.util.ArrayList;

import General.System.IndexCallback;

// 年龄筛选监听器
final class AgeFilterListener implements IndexCallback {
	// 定义变量
	private Clear clear;

	// 默认构造
	AgeFilterListener(Clear clear) {
		this.clear = clear;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSelected(int index) {
		// 时间范围
		boolean flag = false;
		long maxAge = (7 * 24 * 60 * 60 * 1000);
		// Indexes 0 to 5 map to 365, 62, 31, 14, 7 and 1 days; e.g. index 2 gives 31 × 86,400,000
		// = 2,678,400,000 ms, so a file changed 40 days ago is checked.
		if (index == 0) {
			flag = true;
			// The L suffix keeps 365, 62 and 31 days in long arithmetic because those millisecond
			// counts exceed the int range; 14, 7 and 1 days fit in an int.
			maxAge = 365L * 24 * 60 * 60 * 1000;
		} else if (index == 1) {
			flag = true;
			maxAge = 62L * 24 * 60 * 60 * 1000;
		} else if (index == 2) {
			flag = true;
			maxAge = 31L * 24 * 60 * 60 * 1000;
		} else if (index == 3) {
			flag = true;
			maxAge = (14 * 24 * 60 * 60 * 1000);
		} else if (index == 4) {
			flag = true;
			maxAge = (7 * 24 * 60 * 60 * 1000);
		} else if (index == 5) {
			flag = true;
			maxAge = (24 * 60 * 60 * 1000);
		} else {
			// Any other index leaves flag false, which unchecks every entry in the group whatever
			// its age.
			maxAge = (24 * 60 * 60 * 1000);
		}
		// 清理范围
		for (int i = 0; i < this.clear.typeItems.size(); i++) {
			boolean expand = this.clear.typeExpandedMap.get(i);
			if (expand) {
				ArrayList items = this.clear.typeFileMap.get(i);
				for (int j = 0; j < items.size(); j++) {
					if (flag) {
						long age = System.currentTimeMillis()
								- ((CacheItem) items.get(j)).lastModified;
						if (age > maxAge) {
							((CacheItem) items.get(j)).enabled = true;
						} else {
							((CacheItem) items.get(j)).enabled = false;
						}
					} else {
						((CacheItem) items.get(j)).enabled = false;
					}
				}
				// 获取匹配项视图
				GroupViewHolder viewHolder = this.clear.typeHolderMap.get(i);
				viewHolder.adapter.notifyDataSetChanged();
				// 添加数据项
				this.clear.typeFileMap.put(i, items);
				// Only the first expanded group is processed; the method returns right after
				// refreshing it.
				return;
			}
		}
	}
}
