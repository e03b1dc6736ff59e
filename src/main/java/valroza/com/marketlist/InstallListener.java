/*
 * Installs an item's downloaded APK when clicked. If the file is gone or its length differs from
 * item.size, it shows a toast, sets state 10 and passes the item to
 * ApplicationReceiver.sendAppInfo.
 */
package valroza.com.marketlist;

import General.download.DownloadItem;
import General.download.Downloader;
import General.System.AppLauncher;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.File;

import app.Market.DownLoad.ApplicationReceiver;

/**
 * 单击安装app
 */
final class InstallListener implements OnClickListener{

	private MarketListAdapter adapter;
	private final DownloadItem item;
	
	InstallListener(MarketListAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public final void onClick(View v) {
		if (item.sdcardPath == null || item.sdcardPath.length() <= 0) {
			// With no stored path, the path Downloader derives from the URL is saved on the item
			// and checked.
			item.sdcardPath = Downloader.getDownloadPath(item.url);
		}
		File f = new File(item.sdcardPath);
		// A file of any other length counts as missing, so partial downloads are not installed.
		if(f.exists()&&f.length()==item.size){
			AppLauncher.installApk(adapter.context, item.sdcardPath);
		}
		else{
			Toast.makeText(adapter.context, item.sdcardPath + "文件已不存在", Toast.LENGTH_LONG).show();
			//文件不存在，重置为可下载状态
			item.state = 10;
			ApplicationReceiver.sendAppInfo(adapter.context, item);
		}
	}
}
