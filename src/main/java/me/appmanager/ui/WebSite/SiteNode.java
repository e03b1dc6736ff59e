/*
 * Records a placed button's id and edge coordinates for later row placement.
 */
package me.appmanager.ui.WebSite;

/**
 * 记录已绘制按钮的id及边框坐标
 *
 */
final class SiteNode {
	public int siteId;
	public int left, top, right, bottom;
	private WebSitePop activity;
	
	SiteNode(WebSitePop activity) {
		this.activity = activity;
	}

}
