package me.peltevel.uasiu.Widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 电量变化(只能动态注册): 转发为<包名>.Battery.Change, 供电源控制小部件
 */
public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent change = new Intent(context.getPackageName() + ".Battery.Change");
		change.putExtras(intent);
		context.sendBroadcast(change);
	}
}
