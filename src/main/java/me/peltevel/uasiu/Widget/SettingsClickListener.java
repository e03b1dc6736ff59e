package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import General.System.AppLauncher;
import me.appmanager.ui.NetWork.NetWork;

/**
 * 设置: 打开流量监控的GPRS设置页
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {

	private DischargeSend owner;
	private Context context;

	SettingsClickListener(DischargeSend owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("gprs", true);
		AppLauncher.launch(context, NetWork.class, bundle);
		owner.finish();
	}
}
