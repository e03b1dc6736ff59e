package me.peltevel.uasiu.Widget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import me.appmanager.ui.R;

/**
 * 蓝牙开关
 */
final class BluetoothToggle extends WidgetAction {

	BluetoothToggle() {
		super(R.id.ind_bluetooth, 2);
	}

	@Override
	int getState(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return STATE_OFF;
		}
		int state = adapter.getState();
		if (state == BluetoothAdapter.STATE_ON) {
			return STATE_ON;
		}
		if (state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_TURNING_OFF) {
			return STATE_TURNING;
		}
		return STATE_OFF;
	}

	@Override
	void toggle(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		int state = getState(context);
		if (adapter == null || state == STATE_TURNING) {
			return;
		}
		if (state == STATE_ON) {
			adapter.disable();
		} else {
			adapter.enable();
		}
	}
}
