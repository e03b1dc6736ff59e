/*
 * Handles phone-state broadcasts: whenever the reported call state is anything other than idle, it
 * runs an interception pass for the call trigger code 1.
 */
package me.appmanager.ui.StratApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		String phoneState = bundle.getString(TelephonyManager.EXTRA_STATE);

		if (phoneState != null) {
			// 电话状态不是空闲
			if (!phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				InterceptNotifier.notifyIntercepted(context, 1);
			}
		}

	}

}
