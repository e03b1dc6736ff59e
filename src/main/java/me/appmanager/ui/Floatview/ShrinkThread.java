/*
 * Slides the panel closed. It lowers layoutParams.x by 20 pixels every 50 ms until x is 0 or
 * below, and sends message 0 after each step so the handler relayouts.
 */
package me.appmanager.ui.Floatview;

/**
 * 用于任务管理面板的缩小
 */
final class ShrinkThread extends Thread {
	
	private FloatPanel panel;
	
	ShrinkThread(FloatPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void run() {
		try {
		    // 每一次减少20个像素
		    while (this.panel.layoutParams.x > 0) {
                this.panel.layoutParams.x -= 20;
                Thread.sleep(50L);
                this.panel.handler.sendEmptyMessage(0);
            }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
}
