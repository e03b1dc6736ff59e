/*
 * Forwards each message's object text and arg1 to MarketInfo.updateProgress on this handler's
 * thread.
 */
package valroza.com.Market;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	private MarketInfo info;

	ProgressHandler(MarketInfo info) {
		this.info = info;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Senders must set obj, since toString on a null obj throws NullPointerException.
		info.updateProgress(msg.obj.toString(), msg.arg1);
	}
}
