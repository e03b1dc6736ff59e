package valroza.com.Market.apps;

/**
 * XML中的一个软件或游戏项(ApkItemInfo)
 */
final class AppItem {
	public int id;
	public int typeId;
	public int score;
	public int appType;
	public int versionCode;
	public String name;
	public String category;
	public String packageName;
	public String versionName;
	public String userAgent;
	public String iconUrl;
	public String downloadUrl;
	public String imageUrl;
	public long size;
	public long updateTime;
}
