/*
 * Runs a background Android service that, once started, creates a monitor object, a worker thread
 * calling the monitor's poll method every three seconds, and a receiver for battery-changed
 * broadcasts. startIfNeeded checks the running-service list before starting it, and onDestroy
 * releases the monitor, unregisters the receiver and clears the thread field, which ends the
 * polling loop.
 */
package me.peltevel.uasiu.Widget;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.List;

public class CoreService extends Service implements Runnable {

	public static void startIfNeeded(final Context context) {
		if(!CoreService.isServiceRunning(context, CoreService.class)) {
			context.startService(new Intent(context, CoreService.class));
		}
	}
	
	/**
	 * Scans every running service for one whose class name matches the given class, and returns
	 * false when the list is empty.
	 */
	public static boolean isServiceRunning(final Context context, final Class service) {
		ActivityManager manager = 
			(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        if (list.size() <= 0) return false;
        for(int i = 0; i < list.size(); i ++) {
            if(list.get(i).service.getClassName().equals(service.getName()))
                return true;
        }
		return false;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private me.appmanager.ui.NetWork.MobileDataSwitch monitor;
	private Thread thread;
	
	
	@Override
	public void onDestroy() {
		if(monitor != null)
			monitor.release();
		this.unregisterReceiver(this.receiver);
		this.receiver = null;
		this.thread = null;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if(monitor == null)
			monitor = new me.appmanager.ui.NetWork.MobileDataSwitch(this);
		if(thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		if(this.receiver == null) {
			this.receiver = new BatteryReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			this.registerReceiver(this.receiver, filter);
		}
	}
	
	private BatteryReceiver receiver;

	
	@Override
	public void run() {
		Thread current = Thread.currentThread();
		// Exits once onDestroy sets thread to null. Caught exceptions, including an interrupt
		// during sleep, are ignored so that polling continues.
		while(this.thread != null && current == this.thread) {
			try {
				if(monitor != null) monitor.poll();
				Thread.sleep(3000L);
			} catch(Exception e) {}
		}
	}

	
}
