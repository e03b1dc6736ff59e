/*
 * Opens or closes one type group on click: it flips the group's flag in typeExpandedMap, asks
 * Clear to refresh the groups, then updates that group's arrow. If the item list captured at
 * construction is empty, the click does nothing.
 */
package me.appmanager.ui.Install;

import android.view.View;

import java.util.ArrayList;

// 列表分组切换监听器
final class ToggleClickListener implements View.OnClickListener {
	private final int position;
	// 定义变量
	private final ArrayList items;
	private Clear clear;

	// 默认构造
	ToggleClickListener(Clear clear, ArrayList items, int position) {
		this.clear = clear;
		this.items = items;
		this.position = position;
	}

	public final void onClick(View view) {
		if (this.items.size() > 0) {
			// 更换打开状态
			boolean expanded = true;
			if (this.clear.typeExpandedMap.get(this.position)) {
				expanded = false;
			} else {
				expanded = true;
			}
			// The flag is stored before refreshTypeViews runs, so the refresh sees the new state.
			this.clear.typeExpandedMap.put(this.position, expanded);
			// 刷新打开状态
			this.clear.refreshTypeViews();
			// 获取匹配项视图
			GroupViewHolder viewHolder = this.clear.typeHolderMap
					.get(this.position);
			Clear.updateTypeArrow(expanded, viewHolder);
		}
	}
}
