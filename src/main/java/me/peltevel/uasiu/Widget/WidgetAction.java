package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 电源控制小部件的一个开关: 状态指示灯与切换
 */
abstract class WidgetAction {

	static final int STATE_OFF = 0;
	static final int STATE_ON = 1;
	static final int STATE_TURNING = 2;

	// 指示灯的控件与位置(0左 1中 2右)
	private final int indicatorId;
	private final int position;

	WidgetAction(int indicatorId, int position) {
		this.indicatorId = indicatorId;
		this.position = position;
	}

	abstract int getState(Context context);

	abstract void toggle(Context context);

	/**
	 * 系统广播状态改变; 状态在画指示灯时读取
	 */
	void onStateChanged(Context context, Intent intent) {
	}

	final void updateViews(Context context, RemoteViews views) {
		int state = getState(context);
		int[] images = state == STATE_ON ? BatteryWidget.indicatorOn
				: state == STATE_TURNING ? BatteryWidget.indicatorMid : BatteryWidget.indicatorOff;
		views.setImageViewResource(indicatorId, images[position]);
	}
}
