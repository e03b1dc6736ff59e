/*
 * Reacts to any broadcast it receives by calling InterceptNotifier.notifyIntercepted with the
 * context and the number 10.
 */
package me.appmanager.ui.StratApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {

	public SmsReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		InterceptNotifier.notifyIntercepted(context, 10);
	}

}
