/*
 * Mutable row model holding a display label, a check state and a category kind.
 */
package me.appmanager.ui.StratApp;

public final class DelItem {
	public String label;
	public boolean checked = false;
	public int kind; // 2 短信拦截 0 拨号
}
