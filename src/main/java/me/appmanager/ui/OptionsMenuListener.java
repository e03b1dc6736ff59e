package me.appmanager.ui;

/**
 * 选项菜单: 重新加载与帮助
 */
public interface OptionsMenuListener {

	void onReload();

	void onHelp();
}
