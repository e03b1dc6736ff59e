/*
 * Forwards broadcasts whose action is the app's package name plus ".application.change" to the
 * owning FunctionButton's uiHandler, passing the whole Intent as the message object.
 */
package me.appmanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

public class AppChangeReceiver extends BroadcastReceiver {
    
        private FunctionButton owner;

		public AppChangeReceiver(FunctionButton button) {
		    this.owner = button;
		}

		@Override
		public void onReceive(Context ctx, Intent intent) {
		    // An Intent without extras is dropped even when its action matches.
		    if(intent != null && intent.getExtras() != null) {
		        String action = new StringBuilder(String.valueOf(ctx.getPackageName())).append(".application.change").toString();
		        if (intent.getAction().equals(action)) {
		            Message msg = new Message();
		            msg.obj = intent;
		            owner.uiHandler.sendMessage(msg);
		        }
		    }
		}
    }
