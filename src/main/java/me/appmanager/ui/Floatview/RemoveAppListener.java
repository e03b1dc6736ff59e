/*
 * Handles a click on one cell: kills the app at the stored position and removes it from
 * panel.apps.
 */
package me.appmanager.ui.Floatview;

import android.view.View;

import General.System.ProcessManager;

/**
 * 单个任务卸载按钮点击事件
 */
final class RemoveAppListener implements View.OnClickListener {
    
    private final int position;
    private AppListAdapter adapter;
    
    RemoveAppListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        ProcessManager.killProcess(adapter.context, adapter.panel.apps.get(position).packageName);
        adapter.panel.apps.remove(position);
        // Notifies only after the removal, so the grid redraws from the shortened list before the
        // panel info updates.
        adapter.notifyDataSetChanged();
        adapter.panel.updateInfo();
    }
}
