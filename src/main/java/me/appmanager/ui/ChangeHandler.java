package me.appmanager.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 程序状态变化广播交给界面的回调
 */
final class ChangeHandler extends Handler {
	private FunctionButton owner;

	ChangeHandler(final FunctionButton owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		if (this.owner.callback != null) {
			this.owner.callback.onAppStateChanged((Intent) message.obj);
		}
	}
}
