/*
 * Handles the package-scoped ".app.update" broadcast by making a Manage screen drop its current
 * list and rescan from scratch.
 */
package me.appmanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUpdateReceiver extends BroadcastReceiver
{
        private Manage manage;

		public AppUpdateReceiver(Manage manage) {
		    this.manage = manage;
		}

		@Override
		public void onReceive(Context ctx, Intent intent) {
		    if (intent != null) {
		        String action = new StringBuilder(String.valueOf(ctx.getPackageName())).append(".app.update").toString();
		        if (intent.getAction().equals(action)) {
                    // With the adapter cleared, Manage.updateAdapter builds a new
                    // MarketListAdapter on the next load instead of reusing the old one.
                    manage.adapter = null;
                    // 下载状态接收器随新的列表重建
                    if (manage.appReceiver != null) {
                        // Nulling the field after unregistering stops Manage.onDestroy from
                        // unregistering the same receiver a second time.
                        manage.unregisterReceiver(manage.appReceiver);
                        manage.appReceiver = null;
                    }
                    manage.refresh();
		        }
		    }
		}
}
