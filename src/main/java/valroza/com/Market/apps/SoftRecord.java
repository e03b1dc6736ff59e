/*
 * Plain mutable record of one app's fields, all public and with no behaviour.
 */
package valroza.com.Market.apps;

final class SoftRecord {
	public String name;
	public int itemType;
	public int state;
	public int uid;
	public int tid;
	public String packName;
	public int appType;
	public int count;
	public int update;
	public String icon;

}
