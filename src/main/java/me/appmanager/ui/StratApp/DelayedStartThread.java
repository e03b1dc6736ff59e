package me.appmanager.ui.StratApp;

import android.content.Context;

final class DelayedStartThread extends Thread {
	private final Context context;
	private StarReceiver receiver;

	DelayedStartThread(StarReceiver starreceiver, Context context1) {
		receiver = starreceiver;
		context = context1;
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
