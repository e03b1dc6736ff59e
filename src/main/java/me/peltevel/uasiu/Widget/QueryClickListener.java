package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import General.System.AppLauncher;
import me.appmanager.ui.R;

/**
 * 查询: 把查询短信发给运营商
 */
final class QueryClickListener implements DialogInterface.OnClickListener {

	private DischargeSend owner;
	private Context context;

	QueryClickListener(DischargeSend owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppLauncher.sendSms(owner.gprsNumber, owner.gprsText);
		Toast.makeText(context, R.string.gprs_send_ok, Toast.LENGTH_SHORT).show();
		owner.finish();
	}
}
