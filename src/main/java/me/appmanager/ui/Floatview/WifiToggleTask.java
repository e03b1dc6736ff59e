/*
 * Background task that calls setWifiEnabled with the requested value off the UI thread. Its result
 * is ignored; the outcome arrives later as WIFI_STATE_CHANGED broadcasts.
 */
package me.appmanager.ui.Floatview;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;

/**
 * 用于切换WIFI的开启状态
 */
final class WifiToggleTask extends AsyncTask<Void, Void, Void> {
	
	private WifiToggle owner;
	private final WifiManager wifiManager;
	private final boolean enable;
	
	WifiToggleTask(WifiToggle watch, WifiManager wifiMgr, boolean enabled) {
	    this.owner = watch;
	    wifiManager = wifiMgr;
	    enable = enabled;
	}
	
	@Override
    protected final Void doInBackground(Void[] params) {
        wifiManager.setWifiEnabled(this.enable);
        return null;
    }
}
