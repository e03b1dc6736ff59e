/*
 * Loops on a background thread, sleeping 100 ms between checks. It keeps looping while the panel
 * is in state 2, downTime is positive and the panel reports itself idle, and ends once any of
 * these stops holding.
 */
package me.appmanager.ui.Floatview;

/**
 * 扫描任务浮动窗口的空闲状态
 */
final class IdleWatchThread extends Thread {
    
    private FloatPanel panel;
    
    IdleWatchThread(FloatPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void run() {
        while ((this.panel.state == 2) 
        		&& (this.panel.downTime > 0L) 
        		&& (this.panel.isIdle())
        	) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
