/*
 * Caches one list row's child views as its tag, so AppListAdapter can rebind a recycled row
 * without repeated findViewById lookups; it also holds the adapter that created it.
 */
package me.appmanager.ui.StratApp;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    CheckBox checkBox;
    ImageView iconView;
    LinearLayout taskLayout;
    TextView taskNumView;
    TextView taskDateView;
    private AppListAdapter adapter;
    TextView nameView;
    TextView infoView;
    TextView runView;
    TextView taskView;
    ImageView typeView;

    ViewHolder(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
    }
}
