/*
 * Opens the item's URL in whatever activity handles ACTION_VIEW for it, started from the adapter's
 * context.
 */
package valroza.com.marketlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import General.download.DownloadItem;

/**
 * 单击打开链接listener
 */
final class OpenLinkListener implements OnClickListener{

	private MarketListAdapter adapter;
	private final DownloadItem item;
	
	OpenLinkListener(MarketListAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	
	@Override
	public final void onClick(View v) {
		Context context = adapter.context;
		Uri uri = Uri.parse(item.url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK lets startActivity work even when the adapter's context is not an Activity.
		// SINGLE_TOP and CLEAR_TOP reuse a matching activity already in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
