/*
 * Shows a count of user apps and, when it is positive, a count of pending updates, and opens
 * AppManager when the button is tapped. Broadcasts are handled only while the ".app.update" key is
 * registered through WidgetRegistry, which onEnabled and onDisabled manage. Matching broadcasts
 * hand the context to the shared AppCounter's handler. onUpdate rescans installed apps and then
 * pushes one built RemoteViews to every given widget id.
 */
package me.peltevel.uasiu.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import me.appmanager.ui.AppManager.AppManager;
import me.appmanager.ui.R;

public class AppWidget extends AppWidgetProvider {

	/**
	 * Lets updateWidget address every instance of this provider at once, without needing widget
	 * ids.
	 */
	private static final ComponentName component = new ComponentName("me.peltevel.uasiu", "me.peltevel.uasiu.Widget.AppWidget");
	/**
	 * Static, so the counts set by scanInstalledApps and read by buildViews are shared across
	 * calls in the same process.
	 */
	private static final AppCounter appCounter = new AppCounter();
	@Override
	public void onDisabled(Context context) {
		// Once the key is removed, onReceive ignores every later broadcast.
		WidgetRegistry.unregister(context, ".app.update");
		super.onDisabled(context);
	}
	
	@Override
	public void onEnabled(Context context) {
		WidgetRegistry.register(context, ".app.update");
		super.onEnabled(context);
	}
	
	/**
	 * Unlike onUpdate, this does not rescan, so it shows whatever counts appCounter currently
	 * holds.
	 */
	public static final void updateWidget(final Context context) {
		final RemoteViews views = AppWidget.buildViews(context);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(component, views);
	}
	
	private static RemoteViews buildViews(final Context context) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_app);
		Intent intent = new Intent();
		intent.setClass(context, AppManager.class);
		// The "update" extra and the package-prefixed action tell AppManager that it was opened
		// from this widget's button.
		intent.putExtra("update", true);
		intent.setAction(context.getPackageName() + ".app.update");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent btnAction = PendingIntent.getActivity(context, 0, intent, 0); 
	    views.setOnClickPendingIntent(R.id.appwidget_task_btn, btnAction);
		
		views.setTextColor(
	    		R.id.appwidget_app, 
	    		context.getResources().getColor(R.color.widget_app_color)
	    	);
	    // The user app count is shown as plain decimal text, for example 42 becomes "42".
	    views.setTextViewText(
	    		R.id.appwidget_app, 
	    		new StringBuilder(String.valueOf(appCounter.userAppCount)).toString()
	    	);
	    views.setTextColor(
	    		R.id.appwidget_app_up,
	    		context.getResources().getColor(R.color.widget_app_up_color)
	    	);
	    // INVISIBLE rather than GONE keeps the badge's space in the layout when there are no
	    // updates.
	    if(appCounter.updateCount > 0) {
	    	views.setViewVisibility(R.id.appwidget_app_up_btn, View.VISIBLE);
			views.setTextViewText(
	    		R.id.appwidget_app_up, 
	    		new StringBuilder(String.valueOf(appCounter.updateCount)).toString()
	    	);
	    } else {
	    	views.setViewVisibility(R.id.appwidget_app_up_btn, View.INVISIBLE);
	    }
		return views;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// The base class call comes first, so the standard widget callbacks still run even when
		// this key is not registered.
		if(WidgetRegistry.isRegistered(context, ".app.update")) {
			String action = intent.getAction();
			if(action != null && 
				(action.equals(context.getPackageName() + ".application.change") ||
					action.equals(context.getPackageName() + ".app.update")) ) { 
				// The recount is not done here; it is handed to appCounter's handler, with the
				// context as the message object.
				Message message = new Message();
				message.obj = context;
				appCounter.handler.sendMessage(message);
			}
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		// The scan runs before buildViews so that the counts drawn are current.
		appCounter.scanInstalledApps(context);
		RemoteViews views = AppWidget.buildViews(context);
		for(int i = 0; i < appWidgetIds.length; i ++) {
			manager.updateAppWidget(appWidgetIds[i], views);
		}
	}
}
