/*
 * Groups the views of one app list row, filled in by classes in this package, along with the
 * AppListAdapter given at construction.
 */
package me.appmanager.ui.NetWork;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AppViewHolder
{

    AppViewHolder(AppListAdapter adapter)
    {
        this.adapter = adapter;
    }

    private AppListAdapter adapter;
    LinearLayout layoutView;
    TextView labelView;
    TextView versionView;
    TextView trafficView;
    CheckBox checkView;
    ImageView iconView;
    TextView flagView;
    ImageView actionIcon;
    TextView sizeView;
}
