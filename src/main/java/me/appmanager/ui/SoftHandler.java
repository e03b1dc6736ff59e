/*
 * Calls Soft.refreshCount for every message received, whatever the message's what or contents.
 */
package me.appmanager.ui;

import android.os.Handler;
import android.os.Message;

final class SoftHandler extends Handler {
	private Soft soft;

	SoftHandler(final Soft soft) {
		this.soft = soft;
	}

	public final void handleMessage(Message message) {
		this.soft.refreshCount();
	}
}
