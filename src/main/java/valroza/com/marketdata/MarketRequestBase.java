/*
 * Adds request fields on top of the parsing base: keyword, channel, order, a page size of 30 and
 * the device model.
 */
package valroza.com.marketdata;

import android.os.Build;

public abstract class MarketRequestBase extends MarketDataBase{
	
	public String keyword="";
	public String channel="";
	public String order="";
	public int pageSize=30;
	public String deviceModel=Build.MODEL;
	
}
