/*
 * Updates a phone-info screen from battery broadcasts: on each ACTION_BATTERY_CHANGED intent it
 * reads the level, scale, temperature, voltage, status, plug and health extras. It formats them as
 * text and writes them into progress and text views held in fields of the owning
 * PhoneInfoActivity. Each view is looked up once with findViewById and then cached in that
 * activity field, so the activity's layout must already be set when the first broadcast arrives.
 */
package me.appmanager.ui.HardwareInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.appmanager.ui.R;

final class BatteryReceiver extends BroadcastReceiver {
	/**
	 * The receiver keeps no view state of its own; every view it fills lives in this activity's
	 * fields.
	 */
	private PhoneInfoActivity activity;

	BatteryReceiver(PhoneInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String voltageStr, status;
		// Broadcasts with any other action leave every view unchanged.
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			int plugged = intent.getIntExtra("plugged", 0);
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 0);
			// Only the first broadcast calls findViewById; later ones reuse the cached view.
			if (activity.batteryProgress == null) {
				this.activity.batteryProgress = (ProgressBar) this.activity
						.findViewById(R.id.battery_power_process);
			}
			// Integer percentage that truncates, e.g. level 2 of scale 3 gives 200/3 = 66.
			this.activity.batteryProgress.setProgress(100 * level / scale);
			int temperature = intent.getIntExtra("temperature", 0);
			if (activity.batteryTemperatureVoltageText == null) {
				this.activity.batteryTemperatureVoltageText = (TextView) this.activity
						.findViewById(R.id.battery_temperature_voltage);
			}
			int voltage = intent.getIntExtra("voltage", 0);
			// Values above 100 are treated as millivolts and shown with one decimal: 4123 gives
			// 4123/1000 = 4, then 4123%1000/100 = 1, so "4.1V"; smaller values are printed as they
			// are.
			if (voltage > 100) {
				voltageStr = new StringBuilder(String.valueOf(voltage / 1000))
						.append(".").append(voltage % 1000 / 100).append("V")
						.toString();
			} else {
				voltageStr = new StringBuilder(String.valueOf(voltage)).append(
						"V").toString();
			}
			// Temperature arrives in tenths of a degree: 287 becomes "28.7" followed by the degree
			// sign, a full-width slash and the voltage text.
			this.activity.batteryTemperatureVoltageText.setText(new StringBuilder(
					String.valueOf(temperature / 10))
					.append(".")
					.append(temperature % 10)
					.append("℃／")
					.append(voltageStr).toString());
			// A missing status extra defaults to 1, and any value outside the four handled states
			// shows the unknown string.
			int i = intent.getIntExtra("status", 1);
			if (i == BatteryManager.BATTERY_STATUS_CHARGING) {
				status = this.activity
						.getString(R.string.battery_info_status_charging);
			} else if (i == BatteryManager.BATTERY_STATUS_DISCHARGING) {
				status = this.activity
						.getString(R.string.battery_info_status_discharging);
			} else if (i == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
				status = this.activity
						.getString(R.string.battery_info_status_not_charging);
			} else {
				status = i == BatteryManager.BATTERY_STATUS_FULL ? this.activity.getString(R.string.battery_info_status_full) : context
						.getString(R.string.battery_info_status_unknown);
			}
			if (this.activity.batteryStatusText == null) {
				this.activity.batteryStatusText = (TextView) this.activity
						.findViewById(R.id.battery_power);
			}
			this.activity.batteryStatusText.setText(new StringBuilder(
					String.valueOf(status)).append(" ").append(100 * level /
					scale).append("%").toString());
			if (this.activity.batteryPluggedText == null) {
				this.activity.batteryPluggedText = (TextView) this.activity
						.findViewById(R.id.battery_resource);
			}
			// 0 shows the unplugged string, 1 AC, 2 USB and 3 the AC-and-USB string; any other
			// value, such as 4, gets the unknown string.
			switch (plugged) {
			case 0:
				this.activity.batteryPluggedText
						.setText(this.activity
								.getString(R.string.battery_info_power_unplugged));
				break;
			case 1:
				this.activity.batteryPluggedText
						.setText(this.activity
								.getString(R.string.battery_info_power_ac));
				break;
			case 2:
				this.activity.batteryPluggedText
						.setText(this.activity
								.getString(R.string.battery_info_power_usb));
				break;
			case 3:
				this.activity.batteryPluggedText
						.setText(this.activity
								.getString(R.string.battery_info_power_ac_usb));
				break;
			default:
				this.activity.batteryPluggedText
						.setText(this.activity
								.getString(R.string.battery_info_power_unknown));
				break;
			}
			// The status variable is reused for the health text; a missing health extra defaults
			// to 1, which, like any other unhandled value, ends on the unknown string.
			i = intent.getIntExtra("health", 1);
			if (i == BatteryManager.BATTERY_HEALTH_GOOD) {
				status = this.activity
						.getString(R.string.battery_info_health_good);
			} else if (i == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
				status = this.activity
						.getString(R.string.battery_info_health_overheat);
			} else if (i == BatteryManager.BATTERY_HEALTH_DEAD) {
				status = this.activity
						.getString(R.string.battery_info_health_dead);
			} else if (i == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
				status = this.activity
						.getString(R.string.battery_info_health_over_voltage);
			} else {
			    status = i == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE ? this.activity.getString(R.string.battery_info_health_unspecified_failure) : activity.getString(R.string.battery_info_health_unknown);
			}
			if (this.activity.batteryHealthText == null) {
				this.activity.batteryHealthText = (TextView) this.activity
						.findViewById(R.id.battery_health);
			}
			this.activity.batteryHealthText.setText(status);
		}
	}
}
