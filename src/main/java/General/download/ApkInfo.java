package General.download;

/**
 * 市场软件信息(下载、更新、安装状态)
 */
public class ApkInfo {

	// 市场中的软件编号, 也是下载记录(数据库uid列)的键
	public int id;
	public int tid;
	public int itemType;
	public int state;
	public int versionCode;
	public long size;
	public long curSize;
	public long date;
	public float star;
	public String name;
	public String packageName;
	public String versionName;
	public String url;
	public String iconUrl;
	public String sdcardPath;
	public String type;
}
