/*
 * Controls a quick-settings widget with five buttons: Wi-Fi, data connectivity, battery usage,
 * location and Bluetooth. Each button sends a broadcast back to this provider, with its index 0 to
 * 4 in a "custom:" data URI. onReceive, while ".battery" is registered, makes sure CoreService
 * runs. It then passes system state broadcasts to the matching WidgetAction, or maps a click index
 * to a toggle. Any handled case ends in updateWidget, which rebuilds the views, and each action
 * paints its own part of them.
 */
package me.peltevel.uasiu.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.widget.RemoteViews;

import General.System.AppLauncher;
import General.System.Logger;
import me.appmanager.ui.R;

public class BatteryWidget extends AppWidgetProvider {

	/**
	 * Lets updateWidget refresh every instance of this provider without widget ids.
	 */
	private static final ComponentName widgetComponent = new ComponentName("me.peltevel.uasiu", "me.peltevel.uasiu.Widget.BatteryWidget");
	static final ComponentName settingsComponent = new ComponentName("com.android.settings", 
			"com.android.settings.widget.SettingsAppWidgetProvider");
	
	@Override
	public void onDisabled(Context context) {
		WidgetRegistry.unregister(context, ".battery");
		// When the last widget is removed the service is stopped; onReceive starts it again
		// through startIfNeeded if the widget is enabled later.
		context.stopService(new Intent(context, CoreService.class));
		super.onDisabled(context);
	}
	
	@Override
	public void onEnabled(final Context context) {
		WidgetRegistry.register(context, ".battery");
		super.onEnabled(context);
	}
	
	public static void updateWidget(final Context context) {
		Logger.log(BatteryWidget.class, "updateWidget");
		final RemoteViews views = BatteryWidget.buildViews(context);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(widgetComponent, views);
	}
	
    /**
     * Three drawable ids per indicator state, in the same order in each of the three arrays.
     */
    static final int[] indicatorOff = new int[]{
    	R.drawable.appwidget_settings_ind_off_l,
    	R.drawable.appwidget_settings_ind_off_c,
    	R.drawable.appwidget_settings_ind_off_r
    };
    
    static final int[] indicatorMid = new int[]{
    	R.drawable.appwidget_settings_ind_mid_l,
    	R.drawable.appwidget_settings_ind_mid_c,
    	R.drawable.appwidget_settings_ind_mid_r
    };
    
    static final int[] indicatorOn = new int[] {
    	R.drawable.appwidget_settings_ind_on_l,
    	R.drawable.appwidget_settings_ind_on_c,
    	R.drawable.appwidget_settings_ind_on_r
    };
	
	/**
	 * The same static instances get state broadcasts in onReceive and paint the views in
	 * buildViews.
	 */
	private static final WidgetAction wifiToggle = new WifiToggle();
	private static final WidgetAction bluetoothToggle = new BluetoothToggle();
	private static final WidgetAction locationToggle = new GpsSwitch();
	private static final WidgetAction batteryChangeHandler = new BatteryChangeHandler();
	private static final WidgetAction connectivityHandler = new ConnectivityHandler();
	
	/**
	 * Builds all of the widget views.
	 * 
	 * @param context
	 *            The context.
	 */
	private static RemoteViews buildViews(final Context context) {
		// The button indices set here must match the value checks in onReceive: 0 Wi-Fi, 1 data, 2
		// battery, 3 location, 4 Bluetooth.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_battery);
		views.setOnClickPendingIntent(R.id.btn_wifi, buildActionIntent(context, 0));
		views.setOnClickPendingIntent(R.id.btn_gprs, buildActionIntent(context, 1));
		views.setOnClickPendingIntent(R.id.btn_battery, buildActionIntent(context, 2));
		views.setOnClickPendingIntent(R.id.btn_gps, buildActionIntent(context, 3));
		views.setOnClickPendingIntent(R.id.btn_bluetooth, buildActionIntent(context, 4));
		wifiToggle.updateViews(context, views);
		bluetoothToggle.updateViews(context, views);
		locationToggle.updateViews(context, views);
		batteryChangeHandler.updateViews(context, views);
		connectivityHandler.updateViews(context, views);
		
		return views;
	}

	/**
	 * PendingIntent matching compares the data URI but not extras, so "custom:0" through
	 * "custom:4" keep the five broadcasts distinct even with request code 0.
	 */
	private static PendingIntent buildActionIntent(final Context context, int target) {
		Intent intent = new Intent();
		intent.setClass(context, BatteryWidget.class);
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:" + target));
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	} 
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		super.onReceive(context, intent);
		if(WidgetRegistry.isRegistered(context, ".battery")) {
			// Runs for every broadcast while registered, before the action is even inspected.
			CoreService.startIfNeeded(context);
			String action = intent.getAction();
			Logger.log(BatteryWidget.class, "action:" + action);
			if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				wifiToggle.onStateChanged(context, intent);
			} else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				bluetoothToggle.onStateChanged(context, intent);
			} else if("android.intent.action.LOCATION_CHANGED".equals(action)) {
				locationToggle.onStateChanged(context, intent);
			} else if((context.getPackageName() + ".Battery.Change").equals(action)) {
				batteryChangeHandler.onStateChanged(context, intent);
			} else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				connectivityHandler.onStateChanged(context, intent);
			} else if(intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)){
				// Button click: the index is carried in the intent data
				Uri data = intent.getData();
				// For the URI "custom:3" the scheme-specific part is "3", which parses to 3 and
				// toggles location.
				String scheme = data.getSchemeSpecificPart();
				int value = Integer.parseInt(scheme);
				if(value == 0) {
					wifiToggle.toggle(context);
				} else if(value == 1) {
					connectivityHandler.toggle(context);
				} else if(value == 2) {
					AppLauncher.openBatteryUsage(context);
				} else if(value == 3) {
					locationToggle.toggle(context);
				} else if(value == 4) {
					bluetoothToggle.toggle(context);
				}
			} else return;
			
			// Reached only when one of the branches matched; an unknown index still reaches this
			// point and redraws without toggling anything.
			updateWidget(context);
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Unlike onReceive, this builds views without starting CoreService or checking the
		// registry.
		final RemoteViews views = BatteryWidget.buildViews(context);
		for(int i = 0; i < appWidgetIds.length; i ++) {
			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
	}
}
