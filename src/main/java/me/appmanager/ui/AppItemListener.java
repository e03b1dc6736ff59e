package me.appmanager.ui;

/**
 * 列表行菜单的处理: 菜单项序号与行的位置
 */
public abstract class AppItemListener {

	public int primaryMenuRes;
	public int secondaryMenuRes;

	/**
	 * 列表适配器建立之前调用
	 */
	public void onListLoaded() {
	}

	public abstract void onItemAction(int action, int position);
}
