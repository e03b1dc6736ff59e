/*
 * Click listener for the "download" button. A click passes the adapter's context and the row's
 * item to DownloadTask.obtain, the same call the resume listener makes.
 */
package valroza.com.marketlist;

import android.view.View;
import android.view.View.OnClickListener;

import General.download.DownloadItem;

import app.Market.DownLoad.DownloadTask;

/**
 * 单击后开始下载listener
 */
final class StartDownloadListener implements OnClickListener{

	private MarketListAdapter adapter;
	private final DownloadItem item;
	
	StartDownloadListener(MarketListAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	//直接开始下载
	@Override
	public final void onClick(View v) {
			DownloadTask.obtain(adapter.context, item);
	}
}
