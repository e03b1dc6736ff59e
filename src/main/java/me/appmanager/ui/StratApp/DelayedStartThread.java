/*
 * Waits five seconds on a background thread, then posts an intercept notification with the value
 * 100; any exception, including interruption, just ends the thread.
 */
package me.appmanager.ui.StratApp;

import android.content.Context;

final class DelayedStartThread extends Thread {
	private final Context context;
	private StarReceiver receiver;

	DelayedStartThread(StarReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(5000L);
			InterceptNotifier.notifyIntercepted(context, 100);
		} catch (Exception exception) {

		}
	}
}
