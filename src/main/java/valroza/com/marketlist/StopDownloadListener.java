/*
 * Stops an item's download when clicked, by fetching the item's DownloadTask for the adapter's
 * context and cancelling it.
 */
package valroza.com.marketlist;

import android.view.View;
import android.view.View.OnClickListener;

import General.download.DownloadItem;

import app.Market.DownLoad.DownloadTask;

/**
 * 单击后暂停下载listener
 */
final class StopDownloadListener implements OnClickListener{

		private MarketListAdapter adapter;
		private final DownloadItem item;
	
		StopDownloadListener(MarketListAdapter adapter, DownloadItem item){
			this.adapter = adapter;
			this.item = item;
		}
		@Override
		public final void onClick(View v) {
			//点击暂停时cancel下载
			DownloadTask task = DownloadTask.obtain(adapter.context, item);
			task.cancel();
		}
}
