package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.content.Intent;

import me.appmanager.ui.R;

/**
 * 电量指示: 由CoreService转发的电量广播得到
 */
final class BatteryChangeHandler extends WidgetAction {

	private int percent = -1;

	BatteryChangeHandler() {
		super(R.id.ind_battery, 1);
	}

	@Override
	void onStateChanged(Context context, Intent intent) {
		int scale = intent.getIntExtra("scale", 100);
		percent = intent.getIntExtra("level", 0) * 100 / (scale > 0 ? scale : 100);
	}

	@Override
	int getState(Context context) {
		if (percent >= 50) {
			return STATE_ON;
		}
		return percent >= 20 ? STATE_TURNING : STATE_OFF;
	}

	@Override
	void toggle(Context context) {
	}
}
