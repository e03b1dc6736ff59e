package me.appmanager.ui;

/**
 * 主菜单的一项: 图标、标题与说明
 */
final class SoftItem {
	private Soft soft;
	int iconId;
	String title;
	String summary;

	SoftItem(final Soft soft) {
		this.soft = soft;
	}
}
