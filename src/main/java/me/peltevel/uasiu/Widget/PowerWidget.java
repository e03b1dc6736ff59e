/*
 * Draws a boot-time widget that shows seconds as text and a pie slice of one of three bitmaps
 * sized by the PowerState percentage. Tapping the button opens PowerDel. onReceive only refreshes
 * the state while ".power.time" is registered. Only onUpdate rebuilds and pushes views, so a
 * redraw happens only through a widget update.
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
import android.widget.RemoteViews;

import me.appmanager.ui.R;

public class PowerWidget extends AppWidgetProvider {

	private static final ComponentName widgetComponent = new ComponentName("me.peltevel.uasiu", "me.peltevel.uasiu.Widget.PowerWidget");
	/**
	 * Private and static: shared by all calls on this provider, and stopped in onDisabled.
	 */
	private final static PowerState state = new PowerState();
	
	@Override
	public void onDisabled(Context context) {
		WidgetRegistry.unregister(context, ".power.time");
		state.stop();
		super.onDisabled(context);
	}
	
	@Override
	public void onEnabled(Context context) {
		WidgetRegistry.register(context, ".power.time");
		super.onEnabled(context);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if(WidgetRegistry.isRegistered(context, ".power.time")) {
			// Updates state but does not redraw; the new values appear at the next onUpdate.
			state.refresh(context);
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Refreshed first so that percent and seconds below are current.
		state.refresh(context);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_task);
		Intent intent = new Intent();
		intent.setClass(context, PowerDel.class);
		intent.setAction(context.getPackageName() + ".power.time");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent btnAction = PendingIntent.getActivity(context, 0, intent, 0); 
	    views.setOnClickPendingIntent(R.id.appwidget_task_btn, btnAction);
	    
	    // Same colour bands as the pie bitmap below: above 80 high, above 60 mid, otherwise low.
	    if(PowerWidget.state.percent > 80) {
	    	views.setTextColor(
	    		R.id.appwidget_task_info, 
	    		context.getResources().getColor(R.color.widget_task_h_color)
	    	);
	    } else if(PowerWidget.state.percent > 60) {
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
	    
	    // Seconds shown with an "s" suffix, for example 42 becomes "42s".
	    views.setTextViewText(
	    	R.id.appwidget_task_info, 
	    	new StringBuilder(String.valueOf(PowerWidget.state.seconds)).append("s").toString()
	    );
	    
	    int value = PowerWidget.state.percent;
	    value = value > 100 ? 100 : value;
	    // Clamped to 100 first; 75 percent gives -90 + 270 = 180, a slice ending at 9 o'clock.
	    int degree = -90 + ((value * 360) / 100);
	    Bitmap bitmap = null;
	    if(value > 80) {
	    	bitmap = PowerWidget.state.highBitmap;
	    } else if (value > 60) {
	    	bitmap = PowerWidget.state.midBitmap;
	    } else {
	    	bitmap = PowerWidget.state.lowBitmap;
	    }
	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();
	    // A new transparent bitmap, the same size as the source, receives the clipped drawing.
	    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	    Canvas canvas =	new Canvas(result);
	    float x = width/2;
	    float y = height/2;
	    float r = width/2;	
	    // Clip to a pie slice from 12 o'clock sized by the percentage
	    Path path = new Path();
	    // The triangle runs from the centre to 12 o'clock to the end angle; the arc added below
	    // closes the curved edge.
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
	    // Sweep is degree + 90, so 0 percent sweeps nothing and leaves the image empty.
	    path.addArc(clip, -90, degree - (-90));
	    canvas.clipPath(path);
	    Paint p = new Paint();
	    p.setAntiAlias(true);
	    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	    canvas.drawBitmap(bitmap, 0, 0, p);
	    views.setImageViewBitmap(R.id.appwidget_task_use, result);
	    
	    // One RemoteViews object is pushed to every given widget id.
	    for(int i = 0; i < appWidgetIds.length; i ++) {
			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
	}
}
