/*
 * Forwards each received broadcast to the window of the given GprsService, and ignores the
 * broadcast while that window is null.
 */
package me.appmanager.ui.Floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GprsStateReceiver extends BroadcastReceiver {
	
	private GprsService service;
	
	public GprsStateReceiver(GprsService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.window != null) {
			service.window.handleBroadcast(intent);
		}
	}
}
