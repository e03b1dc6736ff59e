package me.appmanager.ui;

/**
 * 工具栏: 处理所选项, 选中方案改变
 */
public interface ToolbarListener {

	void onSortClicked();

	void onShowModeChanged();
}
