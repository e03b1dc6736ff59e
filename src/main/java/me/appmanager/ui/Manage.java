/*
 * Activity that lists available upgrades in a ListView backed by MarketListAdapter. While
 * marketHelper is null, loadList calls refresh, which opens a scanning progress dialog driven by
 * ManageSetupListener. Once marketHelper is set, loadList only rebinds and redraws the adapter.
 * Any receivers held in appReceiver or updateReceiver are unregistered in onDestroy.
 */
package me.appmanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import app.Market.DownLoad.ApplicationReceiver;
import app.Market.DownLoad.DownloadChangeListener;
import valroza.com.Market.apps.UpdateList;
import valroza.com.marketlist.MarketListAdapter;

public class Manage extends Activity implements Refreshable {
	
    Context context;
    private ListView listView;
    ApplicationReceiver appReceiver = null;
    DownloadChangeListener downloadListener = new ManageDownloadListener(this);
    AppUpdateReceiver updateReceiver = null;
    private General.System.LoadListener dialogListener = new ManageSetupListener(this);
    MarketListAdapter adapter;
    UpdateList marketHelper;

    DialogInterface.OnClickListener clickListener = new UpdateDialogClickListener(this);
	
	
	private void loadList() {
		if (marketHelper == null){
			refresh();
		} else {
			updateAdapter();
		}
	}

	/**
	 * Creates the adapter only once and then reuses it. AppUpdateReceiver sets it to null to force
	 * a fresh one bound to new data.
	 */
	final void updateAdapter() {
		if (adapter == null) {
		   adapter = new MarketListAdapter(this, listView);
		   adapter.setMarketData(marketHelper);
		   listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void refresh() {
		new General.System.ProgressDialog(context, "扫描升级程序", "正在扫描...", dialogListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.market_manage);
		listView = (ListView)this.findViewById(R.id.market_all_update_list);
		loadList();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (appReceiver != null) unregisterReceiver(appReceiver);
		if (updateReceiver != null) unregisterReceiver(updateReceiver);
	}
	
	@Override
	public void onRestart() {
	    super.onRestart();
	    // Coming back to the screen reloads it: a rescan if no data has arrived yet, otherwise
	    // just a redraw.
	    loadList();
	}
	
}
