package app.Market.DownLoad;

import android.os.Handler;
import android.os.Message;

final class ReceiverHandler extends Handler {
	private ApplicationReceiver receiver;
	
	ReceiverHandler(ApplicationReceiver paramApplicationReceiver) {
		this.receiver = paramApplicationReceiver;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if(this.receiver.listener != null) {
			this.receiver.listener.onChanged();
		}
	}

}
