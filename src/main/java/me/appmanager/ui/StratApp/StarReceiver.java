/*
 * On each broadcast, it initializes SoftSettingFloat, starts CoreService if needed, records a
 * start time and popup flag in "Soft_1", then starts a DelayedStartThread.
 */
package me.appmanager.ui.StratApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import me.appmanager.ui.SoftSettingFloat;
import me.peltevel.uasiu.Widget.CoreService;
import General.prefs.PrefStore;

public class StarReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SoftSettingFloat.init(context);

		CoreService.startIfNeeded(context);

		long time = SystemClock.uptimeMillis();

		PrefStore pref = new PrefStore(context, "Soft_1");
		pref.putBoolean("bomb_qq_show", true);
		// uptimeMillis counts milliseconds since boot, so 65,400 ms is stored as 65 - 1 = 64. A
		// result of 0 or less makes Del show a toast instead.
		pref.putLong("start_time", (time / 1000) - 1);

		new DelayedStartThread(this, context).start();

	}

}
