/*
 * Calls the receiver's DownloadChangeListener.onChanged for every message it gets, skipping the
 * call when the receiver was built with a null listener.
 */
package app.Market.DownLoad;

import android.os.Handler;
import android.os.Message;

final class ReceiverHandler extends Handler {
	private ApplicationReceiver receiver;
	
	ReceiverHandler(ApplicationReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(this.receiver.listener != null) {
			this.receiver.listener.onChanged();
		}
	}

}
