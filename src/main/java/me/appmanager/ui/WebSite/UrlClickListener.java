/*
 * Opens a fixed URL with a VIEW intent when its view is clicked, starting it through the
 * activity's context in a new task.
 */
package me.appmanager.ui.WebSite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UrlClickListener implements View.OnClickListener {
		private final String url;
		private WebSitePop activity;

		/**
		 * @param url
		 *            : 点击后打开的网址
		 */
		UrlClickListener(WebSitePop activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public final void onClick(View v) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			// Each flag is a distinct bit, so adding them gives the same value as a bitwise union.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					+ Intent.FLAG_ACTIVITY_CLEAR_TOP
					+ Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.context.startActivity(intent);
		}
	}
