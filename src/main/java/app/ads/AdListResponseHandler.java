/*
 * Handles the server's reply to an ad-list request on the network thread. It closes the session
 * after one message, ignores the reply "none", and otherwise parses the JSON into AppInfoBean
 * entries. It then posts AdListDisplayTask to the activity's UI thread.
 */
package app.ads;

import android.app.Activity;

import com.google.gson.Gson;

import app.download.AppInfoBean;

import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

final class AdListResponseHandler extends IoHandlerAdapter {
	final Activity activity;
	final AdManager manager;
	AdListResponseHandler(AdManager adManager, Activity ctx) {
		super();
		manager = adManager;
		activity = ctx;
	}

	@Override
	public final void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
	}

	@Override
	public final void messageReceived(IoSession session, Object message) throws Exception {
		super.messageReceived(session, message);
		// Each session carries a single reply, so it is closed at once.
		session.close(true);
		if(manager.debugFlag.equals("y")) {
			System.out.println("b" + message);
		}
		// "none" means there is nothing to show, and no view is built.
		if(message.equals("none")) {
			return;
		}
		
		Gson g = new Gson();
		List<AppInfoBean> appInfoList = g.fromJson((String) message, new AdListTypeToken(this).getType());

		Runnable task = new AdListDisplayTask(this, appInfoList);
		// Views may only be changed on the UI thread, so the display work is posted there.
		activity.runOnUiThread(task);		
	}
}
