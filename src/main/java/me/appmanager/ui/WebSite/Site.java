package me.appmanager.ui.WebSite;

/**
 * 一个站点(website.xml 的 NavigateSite)
 *
 */
final class Site {
	public String name, url;
	public int fontSize, id, type;
	public String input;	// type 2
	public int length;
	public String gravity, icon;	// type 3
	public int textColor, backgroundColor;	// ARGB
}
