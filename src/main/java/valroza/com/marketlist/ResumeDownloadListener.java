/*
 * Click listener for the "resume download" button that keeps the row's item and the adapter. A
 * click hands the adapter's context and the item to DownloadTask.obtain.
 */
package valroza.com.marketlist;

import android.view.View;
import android.view.View.OnClickListener;

import General.download.DownloadItem;

import app.Market.DownLoad.DownloadTask;

/**
 * 单击后恢复下载listener
 */
final class ResumeDownloadListener implements OnClickListener{
	private MarketListAdapter adapter;
	private final DownloadItem item;
	
	ResumeDownloadListener(MarketListAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	//resume下载
	@Override
	public final void onClick(View v) {
		DownloadTask.obtain(adapter.context, item);	
	}
}
