package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.net.wifi.WifiManager;

import me.appmanager.ui.R;

/**
 * WIFI开关
 */
final class WifiToggle extends WidgetAction {

	WifiToggle() {
		super(R.id.ind_wifi, 0);
	}

	@Override
	int getState(Context context) {
		int state = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getWifiState();
		if (state == WifiManager.WIFI_STATE_ENABLED) {
			return STATE_ON;
		}
		if (state == WifiManager.WIFI_STATE_ENABLING || state == WifiManager.WIFI_STATE_DISABLING) {
			return STATE_TURNING;
		}
		return STATE_OFF;
	}

	@Override
	void toggle(Context context) {
		int state = getState(context);
		if (state != STATE_TURNING) {
			((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(state == STATE_OFF);
		}
	}
}
