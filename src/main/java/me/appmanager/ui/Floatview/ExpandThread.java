package me.appmanager.ui.Floatview;

/**
 * 用于任务管理面板的伸展
 */
final class ExpandThread extends Thread {
	
	private FloatPanel panel;
	private final int targetX;
	private final int margin;
	
	ExpandThread(FloatPanel paramFloatPanel, int paramInt1, int paramInt2) {
		this.panel = paramFloatPanel;
		this.targetX = paramInt1;
		this.margin = paramInt2;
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
		} catch (Exception localException) {
		    localException.printStackTrace();
		}
	}
}
