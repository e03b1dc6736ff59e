/*
 * Handles the clear-all button. When clearCount is not positive and apps exist, it kills and
 * removes every listed app, stores how many there were in clearCount, then refreshes the grid and
 * the panel info. In any other case it only toggles the panel.
 */
package me.appmanager.ui.Floatview;

import android.view.View;

import General.System.ProcessManager;

/**
 * 全部任务卸载监听事件
 */
final class ClearAllListener implements View.OnClickListener {
    
    private FloatPanel panel;
    
    ClearAllListener(FloatPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
        if (this.panel.clearCount <= 0 && this.panel.apps.size() > 0) {
            this.panel.clearCount = this.panel.apps.size();
            // Walks from the end so that removing index i never shifts the indexes still to be
            // visited.
            for (int i = this.panel.apps.size() - 1; i >= 0; i--) {
                ProcessManager.killProcess(this.panel.context, this.panel.apps.get(i).packageName);
                this.panel.apps.remove(i);
            }
            this.panel.adapter.notifyDataSetChanged();
            this.panel.updateInfo();
        } else {
            this.panel.togglePanel();
        }
    }
}
