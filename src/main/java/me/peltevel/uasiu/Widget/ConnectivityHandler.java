package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import me.appmanager.ui.NetWork.MobileDataSwitch;
import me.appmanager.ui.R;

/**
 * 移动数据开关
 */
final class ConnectivityHandler extends WidgetAction {

	ConnectivityHandler() {
		super(R.id.ind_gprs, 1);
	}

	@Override
	int getState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info == null) {
			return STATE_OFF;
		}
		NetworkInfo.State state = info.getState();
		if (state == NetworkInfo.State.CONNECTED) {
			return STATE_ON;
		}
		if (state == NetworkInfo.State.CONNECTING || state == NetworkInfo.State.DISCONNECTING) {
			return STATE_TURNING;
		}
		return STATE_OFF;
	}

	@Override
	void toggle(Context context) {
		MobileDataSwitch.setMobileData(context, getState(context) == STATE_ON ? "disable" : "enable");
	}
}
