/*
 * Slides the panel open on a background thread. It raises layoutParams.x by 20 pixels every 50 ms
 * until x reaches targetX minus margin. After each step it sends message 0, so the panel's handler
 * applies the new position on the UI thread.
 */
package me.appmanager.ui.Floatview;

/**
 * 用于任务管理面板的伸展
 */
final class ExpandThread extends Thread {
	
	private FloatPanel panel;
	private final int targetX;
	private final int margin;
	
	ExpandThread(FloatPanel panel, int targetX, int margin) {
		this.panel = panel;
		this.targetX = targetX;
		this.margin = margin;
	}
	
	@Override
	public final void run() {
		try {
		    // 每一次增加20个像素
		    while (this.panel.layoutParams.x < this.targetX - this.margin) {
		        this.panel.layoutParams.x += 20;
		        Thread.sleep(50L);
		        this.panel.handler.sendEmptyMessage(0);
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
}
