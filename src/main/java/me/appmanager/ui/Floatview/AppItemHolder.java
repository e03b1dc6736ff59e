package me.appmanager.ui.Floatview;

import android.widget.ImageView;

/**
 * 单个任务图标
 */
final class AppItemHolder {
    
    ImageView icon;
    private AppListAdapter adapter;
    
    AppItemHolder(AppListAdapter paramAppListAdapter) {
        this.adapter = paramAppListAdapter;
    }
}
