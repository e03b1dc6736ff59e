/*
 * Opens a titleless activity that shows only a confirmation dialog for a free SMS data-usage
 * query. The target number, message text and whether a settings button appears are read from the
 * "Gprs" preference store, with resource defaults. The query, settings and cancel buttons are
 * handled by separate listeners, and a key listener handles key presses while the dialog is open.
 */
package me.peltevel.uasiu.Widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import General.prefs.PrefStore;
import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import me.appmanager.ui.R;

public class DischargeSend extends Activity {

	String gprsNumber;
	String gprsText;
	private boolean gprsSettingOpen;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;
		PrefStore gprsStore = new PrefStore(context, "Gprs");
		// The number is stored as an integer, so it is turned into text for the dialog message.
		gprsNumber = new StringBuilder(String.valueOf(
				gprsStore.get("gprs_number", context.getResources().getInteger(R.integer.cmcc))
			)).toString();
		gprsText =  gprsStore.get("gprs_text", context.getString(R.string.cmcc_gprs));
		// Defaults to true, so the settings button appears unless the preference is saved as
		// false.
		gprsSettingOpen = gprsStore.get("gprs_setting_open", true);
		QueryClickListener posClickListener = new QueryClickListener(this, this);
		SettingsClickListener settingClickListener = new SettingsClickListener(this, this);
		FinishClickListener cancelClickListener = new FinishClickListener(this);
		ConfirmDialog dialog = new DialogBuilder(this).create();
		dialog.setTitle("流量免费查询");
		// The message quotes the exact text and number that the query button will use.
		dialog.setMessage("点击查询将发送短信内容‘" + gprsText + "’到‘" + gprsNumber + "’进行免费查询！");
		dialog.setPositiveButton("查询", posClickListener);
		if(gprsSettingOpen)
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "设置", settingClickListener);
		dialog.setNegativeButton("取消", cancelClickListener);
		dialog.setOnKeyListener(new KeyDismissListener(this, dialog));
		dialog.show();
	}
}
