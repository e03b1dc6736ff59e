/*
 * Background service that does its work only when the floating data setting is enabled. In that
 * case it registers for the daily discharge, Wi-Fi state and connectivity broadcasts, creates the
 * FloatView window, and starts GprsCheckRunnable on a main-looper handler. onDestroy removes the
 * callbacks, unregisters the receiver and removes the window views. It then nulls the fields,
 * which the check task reads to stop rescheduling.
 */
package me.appmanager.ui.Floatview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import General.prefs.PrefStore;
import me.appmanager.ui.SoftSettingFloat;
import me.peltevel.uasiu.Widget.CoreService;

public class GprsService extends Service {
	
	Context context;
	FloatView window;
	PrefStore prefs;
	/**
	 * Empty means no launcher has been learned yet; the check task fills it in.
	 */
	String launcherKey = "";
	Handler handler = null;
	/**
	 * One runnable instance, shared by the first post, its own rescheduling and removeCallbacks in
	 * onDestroy.
	 */
	Runnable checkTask = new GprsCheckRunnable(this);
	private GprsStateReceiver stateReceiver = null;
	
	/**
	 * Starts the service only when CoreService does not report it as running.
	 */
	public static void start(Context context) {
		if (!CoreService.isServiceRunning(context, GprsService.class)) {
			context.startService(new Intent(context, GprsService.class));
		}
	}
	
	public static void stop(Context context) {
		if (CoreService.isServiceRunning(context, GprsService.class)) {
			context.stopService(new Intent(context, GprsService.class));
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		
		// With the setting off, no receiver, window or handler is created, so onDestroy's null
		// checks skip all teardown.
		if (SoftSettingFloat.isGprsFloatEnabled(this)) {
			if (stateReceiver == null) {
				stateReceiver = new GprsStateReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction(getPackageName() + ".Discharge.ToDay");
				filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				registerReceiver(stateReceiver, filter);
			}
			
			prefs = new PrefStore(this, "Soft_1");
			launcherKey = prefs.getString("launcher_key_2", "");
			
			window = new FloatView(this);
			CoreService.startIfNeeded(this);
			
			// Bound to the main looper so the check runs on the UI thread, where the window's
			// views may be touched.
			handler = new Handler(context.getMainLooper());
			handler.post(checkTask);
		}
	}
	
	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(checkTask);
		}
		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
		}
		// A window in state 2 skips the view removal.
		if (window != null && window.state != 2) {
			window.windowManager.removeView(window.floatView);
			window.windowManager.removeView(window.infoView);
		}
		// Clearing handler and window makes a check that is already running return without
		// rescheduling.
		handler = null;
		stateReceiver = null;
		window = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
