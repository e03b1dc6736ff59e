package app.download;

import java.util.List;

/**
 *	广告条目(服务器返回的Json)
 *	type: 0 内部广告, 1 应用(详情弹窗), 2 网页, 3 直接下载
 */
public class AppInfoBean {
	private int type;
	private String title;
	private String desc;
	private String icon;
	private String show;
	private List<String> imgs;
	private String url;	// 下载地址或网页地址

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getShow() {
		return show;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public String getUrl() {
		return url;
	}
}
