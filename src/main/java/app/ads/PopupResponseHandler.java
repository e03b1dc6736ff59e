/*
 * Handles the server's popup reply on the network thread. It closes the session after one message,
 * ignores "none", and parses the JSON into a single AppInfoBean. It then posts PopupDisplayTask to
 * the activity's UI thread.
 */
package app.ads;

import android.app.Activity;

import com.google.gson.Gson;

import app.download.AppInfoBean;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

final class PopupResponseHandler extends IoHandlerAdapter {
	final Activity activity;
	final AdManager manager;
	PopupResponseHandler(AdManager adManager, Activity activity) {
		super();
		manager = adManager;
		this.activity = activity;
	}

	@Override
	public final void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
	}

	@Override
	public final void messageReceived(IoSession session, Object message) throws Exception {
		super.messageReceived(session, message);
		// Each session carries a single reply, so it is closed right away.
		session.close(true);
		if(manager.debugFlag.equals("y")) {
			System.out.println("p" + message);
		}
		// "none" means no popup is shown.
		if(message.equals("none")) {
			return;
		}
		Gson g = new Gson();
		AppInfoBean appInfo = g.fromJson((String) message, new PopupTypeToken(this).getType());
		Runnable task = new PopupDisplayTask(this, appInfo);
		// The popup touches views, so it must run on the UI thread.
		activity.runOnUiThread(task);		
	}
}
