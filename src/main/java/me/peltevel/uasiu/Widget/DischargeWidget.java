/*
 * Draws a data-usage widget: used bytes as short text, plus a pie slice of one of three bitmaps
 * sized by the percentage of a monthly limit. The shared DischargeState holds used, limit, percent
 * and the bitmaps. onReceive updates that state and posts the context to the state's handler.
 * onUpdate refreshes the state and draws directly. Tapping the button opens DischargeSend.
 */
package me.peltevel.uasiu.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Message;
import android.widget.RemoteViews;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSettingFloat;

public class DischargeWidget extends AppWidgetProvider {

	private static final ComponentName widgetComponent = new ComponentName("me.peltevel.uasiu", "me.peltevel.uasiu.Widget.DischargeWidget");
	/**
	 * Package-visible and static, so the same state is shared by this provider's calls and by
	 * other classes in the package.
	 */
	final static DischargeState state = new DischargeState();
	
	@Override
	public void onDisabled(Context context) {
		WidgetRegistry.unregister(context, ".discharge.get");
		state.stop();
		super.onDisabled(context);
	}
	
	@Override
	public void onEnabled(Context context) {
		WidgetRegistry.register(context, ".discharge.get");
		super.onEnabled(context);
	}
	
	public static final void updateWidget(final Context context) {
		final RemoteViews views = DischargeWidget.buildViews(context);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(widgetComponent, views);
	}
	
	private static RemoteViews buildViews(final Context context) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_task);
		Intent intent = new Intent();
		intent.setClass(context, DischargeSend.class);
		intent.setAction(context.getPackageName() + ".discharge.get");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent btnAction = PendingIntent.getActivity(context, 0, intent, 0); 
	    views.setOnClickPendingIntent(R.id.appwidget_task_btn, btnAction);
	    // Colour bands: above 80 percent is high, above 60 is mid, and anything else is low,
	    // including values above 100.
	    if(DischargeWidget.state.percent > 80) {
	    	views.setTextColor(
	    		R.id.appwidget_task_info, 
	    		context.getResources().getColor(R.color.widget_task_h_color)
	    	);
	    } else if (DischargeWidget.state.percent > 60) { 
	    	views.setTextColor(
	    		R.id.appwidget_task_info, 
	    		context.getResources().getColor(R.color.widget_task_m_color)
	    	);
	    } else {
	    	views.setTextColor(
	    		R.id.appwidget_task_info, 
	    		context.getResources().getColor(R.color.widget_task_l_color)
	    	);
	    }
	    
		long value = DischargeWidget.state.used;
		String usage = null;
		// The comparison 1024*1024*1024 still fits in an int, and whole gigabytes are truncated,
		// so 3.7 GiB shows "3G".
		if(value >= 1024 * 1024 * 1024) {
			usage = new StringBuilder(String.valueOf(value/(1024*1024*1024))).append("G").toString();
		} else if(value >= 1024 * 1024) {
			long mb = value/(1024*1024);
			// Below 10 MiB one decimal is kept by cutting the float text: 5767168 bytes gives
			// "5.5", padded to "5.5000" and cut to "5.5M".
			if(mb < 10) {
				String mstr = String.valueOf((float)value/(float)(1024*1024));
				int index = mstr.indexOf(".");
				mstr = mstr + "000";
				mstr = mstr.substring(0, index + 2);
				usage = new StringBuilder(mstr).append("M").toString();
			} else {
				// From 100 MiB the suffix is dropped to save width, so 512 MiB shows "512" while
				// 42 MiB shows "42M".
				usage = new StringBuilder(String.valueOf(mb)).append(mb>=100?"":"M").toString();
			}
		} else if(value >= 1024) {
			value = value / 1024;
			// In kilobytes, 1000 to 1023 show "0.9M", 100 to 999 show the hundreds digit (350
			// gives "0.3M"), and below 100 show "0M".
			usage = value >= 1000 ? "0.9M" : value >= 100 ? "0."+(value/100)+"M" : "0M";
		} else {
			usage = "0M";
		}
		views.setTextViewText(R.id.appwidget_task_info, usage);

		int percent = DischargeWidget.state.percent;
	    percent = percent > 100 ? 100 : percent;
	    // Angles are in degrees with -90 at 12 o'clock: 25 percent gives 0 (3 o'clock) and 100
	    // percent gives 270.
	    int degree = -90 + ((percent * 360) / 100);
	    Bitmap bitmap = null;
	    if(percent > 80) {
	    	bitmap = DischargeWidget.state.highBitmap;
	    } else if (percent > 60) {
	    	bitmap = DischargeWidget.state.midBitmap;
	    } else {
	    	bitmap = DischargeWidget.state.lowBitmap;
	    }
	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();
	    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	    Canvas canvas =	new Canvas(result);
	    float x = width/2;
	    float y = height/2;
	    // The radius is half the width, so the slice fits the bitmap's width.
	    float r = width/2;	
	    // Clip to a pie slice from 12 o'clock sized by the percentage
	    Path path = new Path();
	    path.moveTo(x, y);
	    path.lineTo(
	    	(float)(x + r*Math.cos(Math.PI * (-90)/180)), 
	    	(float)(y + r*Math.sin(Math.PI * (-90)/180))
	    );
	    path.lineTo(
	    	(float)(x + r*Math.cos(Math.PI * degree/180)), 
	    	(float)(y + r*Math.sin(Math.PI * degree/180))
	    );
	    path.close();
	    
	    RectF clip = new RectF(x-r, y-r, x + r, y + r);
	    // The arc sweeps from -90 by degree+90, so 0 percent sweeps nothing and draws no slice.
	    path.addArc(clip, -90, degree - (-90));
	    canvas.clipPath(path);
	    Paint p = new Paint();
	    p.setAntiAlias(true);
	    // Enables anti-aliasing and bitmap filtering so the clipped edge and the scaled bitmap
	    // draw smoothly.
	    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	    canvas.drawBitmap(bitmap, 0, 0, p);
	    views.setImageViewBitmap(R.id.appwidget_task_use, result);
		return views;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if(WidgetRegistry.isRegistered(context, ".discharge.get")) {
			CoreService.startIfNeeded(context);
			// The state is refreshed for every broadcast, before the action is checked.
			state.refresh(context);
			String action = intent.getAction();
			if(action != null && action.equals(context.getPackageName() + ".discharge.get")) { 
				// The limit setting is scaled by 1024*1024 to bytes: a limit of 30 gives 31457280,
				// and with 15728640 bytes used, percent is 50.
				state.limit = SoftSettingFloat.getTrafficLimit(context) * 1024 * 1024;
				state.percent = (int)((state.used * 100)/state.limit);
				Message message = new Message();
				message.obj = context;
				state.handler.sendMessage(message);
			} else if(action != null && action.equals(context.getPackageName() + ".Discharge.Month")) {
				// The monthly total arrives in bytes in the "gprs_month" extra, 0 if absent, and
				// is divided by the limit already held in state.
				long used = intent.getLongExtra("gprs_month", 0L);
				state.used = used;
				state.percent = (int)((state.used * 100)/state.limit);
				Message message = new Message();
				message.obj = context;
				state.handler.sendMessage(message);
			}
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		// The state is refreshed so buildViews reads current values.
		state.refresh(context);
		RemoteViews views = DischargeWidget.buildViews(context);
		for(int i = 0; i < appWidgetIds.length; i ++) {
			manager.updateAppWidget(appWidgetIds[i], views);
		}
	}
}
