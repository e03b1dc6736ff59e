package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSettingFloat;
import me.appmanager.ui.db.TrafficDao;

/**
 * 流量小部件的数据: 本月移动流量、限额(字节)与百分比, 饼图
 */
final class DischargeState {

	int percent;
	long used;
	long limit;
	Bitmap highBitmap;
	Bitmap midBitmap;
	Bitmap lowBitmap;

	// msg.obj为Context: 刷新小部件
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			DischargeWidget.updateWidget((Context) msg.obj);
		}
	};

	static Bitmap loadBitmap(Context context, int id) {
		Drawable drawable = context.getResources().getDrawable(id);
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	void refresh(Context context) {
		if (lowBitmap == null) {
			highBitmap = loadBitmap(context, R.drawable.widget_pie_h);
			midBitmap = loadBitmap(context, R.drawable.widget_pie_m);
			lowBitmap = loadBitmap(context, R.drawable.widget_pie_l);
		}
		limit = SoftSettingFloat.getTrafficLimit(context) * 1024 * 1024;
		used = new TrafficDao(context).getMonthlyUsed();
		percent = (int) ((used * 100) / limit);
	}

	void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
