/*
 * Runs panel work on the UI thread. Message 0 re-applies the layout after an animation step.
 * Message 2 with a positive downTime releases the panel, stops TaskService and removes both of the
 * panel's window views.
 */
package me.appmanager.ui.Floatview;

import android.os.Handler;
import android.os.Message;

/**
 * 任务管理按钮消息处理类
 */
final class PanelHandler extends Handler {
	
	private FloatPanel panel;
	
	PanelHandler(FloatPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
            this.panel.updateLayout();
        }
        if ((msg.what == 2) && (this.panel.downTime > 0L)) {
            this.panel.release();
            TaskService.stop(this.panel.context);
            this.panel.windowManager.removeView(this.panel);
            this.panel.windowManager.removeView(this.panel.panelView);
        }
	}
}
