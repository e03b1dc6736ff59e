/*
 * Parses paging data from a server response and tells a UI handler when results arrive. process
 * reads the current page, page count and total count from the response string. getUrl marks the
 * loader as loading and fills the shared market label once. onResult sends message 0 with the
 * message text when the result is 1, then clears loading. updateItemState copies a download's
 * state onto the matching list entry by package name.
 */
package valroza.com.marketdata;

import General.download.DownloadItem;
import General.util.UrlParser;
import General.image.AsyncLoader;
import General.config.ResourceIds;
import General.System.Logger;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import me.appmanager.ui.R;

/**
 * marketdata解析的基类，发送请求，收到返回，解析报文，解析结果
 */
public abstract class MarketDataBase extends AsyncLoader{
	
	public Handler handler;
	public int currentPage=1;
	public int pageCount=1;
	public int totalCount=1;
	public String extra="";
	public int selectedIndex=0;
	/**
	 * 加载中
	 */
	private boolean loading=true;
	
	public ArrayList items=new ArrayList();
	public String message="";
	
	//解析返回的字符串
	@Override
	public int process(String response) {
		// A parameter that is missing or empty sets its field to 0, and a value that is not a
		// number throws NumberFormatException. The method always returns 1, the only value
		// onResult posts to the handler.
		String v = UrlParser.getParam(response, "cp");// 当前页
		if (v != null && v.length() > 0) {
			currentPage = Integer.parseInt(v);
		} else {
			currentPage = 0;
		}
		v = UrlParser.getParam(response, "ap");// 总页数
		if (v != null && v.length() > 0) {
			pageCount = Integer.parseInt(v);
		} else {
			pageCount = 0;
		}
		v = UrlParser.getParam(response, "total");// 总数
		if (v != null && v.length() > 0) {
			totalCount = Integer.parseInt(v);
		} else {
			totalCount = 0;
		}
		return 1;
	}
	
	//标记为加载中
	@Override
	public String getUrl() {
		loading=true;
		// The label is read from resources only while the shared field is still null, so later
		// calls reuse it.
		if (ResourceIds.label == null) ResourceIds.label = context.getString(R.string.market_label);
		return null;
	}
		
	//得到服务器返回结果
	@Override
	public final void onResult(int result) {
		switch(result){
			case 1:
				if(this.handler!=null){
					final Message msg=new Message();
					msg.what=0;
					msg.obj=message;
					this.handler.sendMessage(msg);
				}
				break;
			default:
				break;
		}
		// Loading is cleared for every result, not just 1, so a failed load does not stay marked
		// as loading.
		loading=false;
	}
	
	//成员函数，用于更新marketData最新下载状态某app的DownloadItem的state
	public void updateItemState(DownloadItem item) {
		Logger.log(MarketDataBase.class, item.packageName + ":" + item.state);
		if (item.packageName == null || item.packageName.length() <= 0) {
			return;
		}
		// Every element of items is cast to DownloadItem. Only the first entry with the same
		// package name is updated, because the method returns at once.
		for (int i = 0; i < items.size(); i++) {
			//在items中找到这个item
			if (((DownloadItem) items.get(i)).packageName != null && ((DownloadItem) items.get(i)).packageName.equals(item.packageName)) {
				//更新状态
				((DownloadItem) items.get(i)).state = item.state;
				((DownloadItem) items.get(i)).sdcardPath = item.sdcardPath;
				//已装但列表中的版本不同时改为可更新状态
				if (((DownloadItem) items.get(i)).state == 50
						&& item.versionCode > 0
						&& (((DownloadItem) items.get(i)).versionCode > item.versionCode || (((DownloadItem) items
								.get(i)).versionCode == item.versionCode && ((DownloadItem) items.get(i)).versionName != null
								&& item.versionName != null && !((DownloadItem) items.get(i)).versionName
								.equals(item.versionName)))) {
					((DownloadItem) items.get(i)).state = 0;
				}
				return;
			}
		}
	}
}
