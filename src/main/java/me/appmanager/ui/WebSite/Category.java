package me.appmanager.ui.WebSite;

import java.util.ArrayList;

/**
 * 网站分类
 *
 */
final class Category {
	/**
	 * 缓存网站：Site
	 */
	public ArrayList sites = null;
}
