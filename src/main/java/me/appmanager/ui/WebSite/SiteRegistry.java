/*
 * Static shared list of site categories; layoutButtons reads only the first.
 */
package me.appmanager.ui.WebSite;

import java.util.ArrayList;

final class SiteRegistry {
	/**
	 * 用于记录所有站点 
	 * list<list>
	 */
	public static ArrayList categories = null;
}
