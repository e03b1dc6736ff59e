package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.graphics.Bitmap;

import General.prefs.PrefStore;
import me.appmanager.ui.R;

/**
 * 开机时间小部件的数据: 本次开机用的秒数(100秒为满)与饼图
 */
final class PowerState {

	int percent;
	long seconds;
	Bitmap highBitmap;
	Bitmap midBitmap;
	Bitmap lowBitmap;

	void refresh(Context context) {
		if (lowBitmap == null) {
			highBitmap = DischargeState.loadBitmap(context, R.drawable.widget_pie_h);
			midBitmap = DischargeState.loadBitmap(context, R.drawable.widget_pie_m);
			lowBitmap = DischargeState.loadBitmap(context, R.drawable.widget_pie_l);
		}
		seconds = new PrefStore(context, "Soft_1").getLong("start_time", 60L);
		percent = (int) seconds;
	}

	void stop() {
		highBitmap = null;
		midBitmap = null;
		lowBitmap = null;
	}
}
