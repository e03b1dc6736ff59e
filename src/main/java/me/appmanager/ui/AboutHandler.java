package me.appmanager.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示评论提交的回复
 */
final class AboutHandler extends Handler {
	private About about;

	AboutHandler(final About about) {
		this.about = about;
	}

	public final void handleMessage(Message message) {
		if (message.what == 0 && message.obj != null) {
			Toast.makeText(this.about, message.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
