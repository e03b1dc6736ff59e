/*
 * Launches the installed app named by the item's package name when clicked, using the adapter's
 * context, and changes no item state.
 */
package valroza.com.marketlist;

import General.download.DownloadItem;
import General.System.AppLauncher;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 单击打开已装app
 */
final class OpenInstalledAppListener implements OnClickListener{
	private MarketListAdapter adapter;
	private final DownloadItem item;
	
	OpenInstalledAppListener(MarketListAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}

	
	@Override
	public final void onClick(View v) {
		AppLauncher.launch(adapter.context, item.packageName);
	}
}
