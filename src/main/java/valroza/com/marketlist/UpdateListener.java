/*
 * Starts an update when clicked by calling DownloadTask.obtain for the item. The returned task is
 * not kept, so any work happens inside obtain.
 */
package valroza.com.marketlist;

import android.view.View;
import android.view.View.OnClickListener;

import General.download.DownloadItem;

import app.Market.DownLoad.DownloadTask;

/**
 * 单击后开始更新listener
 */
final class UpdateListener implements OnClickListener{

	private MarketListAdapter adapter;
	private final DownloadItem item;
	
	UpdateListener(MarketListAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
			DownloadTask.obtain(adapter.context, item);
	}
	
}
