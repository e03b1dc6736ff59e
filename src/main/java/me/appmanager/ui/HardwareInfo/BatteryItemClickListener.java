package me.appmanager.ui.HardwareInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

// 电量优化选项点击: 打开该项key所指的系统设置界面
final class BatteryItemClickListener implements AdapterView.OnItemClickListener {
	private BatteryHandler handler;

	BatteryItemClickListener(BatteryHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String key = ((DeviceInfoItem) this.handler.battery.items.get(position)).versionName;
		if (key == null || key.length() <= 0) {
			return;
		}
		try {
			Intent intent = new Intent(key);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.handler.battery.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this.handler.battery, "未发现可执行的程序", Toast.LENGTH_SHORT).show();
		}
	}
}
