package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import me.appmanager.ui.R;

/**
 * GPS开关: 由系统设置的电源控制小部件切换(按钮3)
 */
final class GpsSwitch extends WidgetAction {

	GpsSwitch() {
		super(R.id.ind_gps, 1);
	}

	@Override
	int getState(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? STATE_ON : STATE_OFF;
	}

	@Override
	void toggle(Context context) {
		Intent intent = new Intent();
		intent.setComponent(BatteryWidget.settingsComponent);
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:3"));
		context.sendBroadcast(intent);
	}
}
