package me.appmanager.ui;

/**
 * 可重新扫描的界面
 */
public interface Refreshable {

	void refresh();
}
