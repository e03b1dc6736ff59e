/*
 * Builds the install-check notification layout, filling in the icon, label and the two counts once
 * at construction; getViews returns that same RemoteViews instance.
 */
package me.appmanager.ui.RiskAnalysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import me.appmanager.ui.R;

public final class RiskNoticeViews {
	private RemoteViews views;

	public RiskNoticeViews(Context context, String appName, int permissions,
			Bitmap icon, int receivers) {
		views = new RemoteViews(context.getPackageName(),
				R.layout.install_risk_notice);
		views.setImageViewBitmap(R.id.app_image, icon);
		views.setTextViewText(R.id.app_name, appName);
		// Concatenating with an empty string turns the count into text, so 0 shows as "0".
		views.setTextViewText(R.id.app_system_number, permissions + "");
		views.setTextViewText(R.id.app_sever_number, receivers + "");
	}

	public final RemoteViews getViews() {
		return views;
	}
}
