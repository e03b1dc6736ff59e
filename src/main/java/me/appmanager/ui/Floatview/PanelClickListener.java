/*
 * Click handler for the task button; it only calls the panel's togglePanel.
 */
package me.appmanager.ui.Floatview;

import android.view.View;

/**
 * 任务管理按钮点击事件
 */
final class PanelClickListener implements View.OnClickListener {
    
    private FloatPanel panel;
    
    PanelClickListener(FloatPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
        this.panel.togglePanel();
    }
}
