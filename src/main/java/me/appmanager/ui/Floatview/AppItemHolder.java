/*
 * Holds the icon view of one grid cell so AppListAdapter can reuse a recycled cell through its
 * view tag.
 */
package me.appmanager.ui.Floatview;

import android.widget.ImageView;

/**
 * 单个任务图标
 */
final class AppItemHolder {
    
    ImageView icon;
    private AppListAdapter adapter;
    
    AppItemHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
