/*
 * Keeps the widgets of one list row built for an ApplicationCache, so a row's views are looked up
 * once and reused.
 */
package me.appmanager.ui.HardwareInfo;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CacheViewHolder {

    TextView title;
    TextView info;
    ImageView icon;
    ImageView typeIcon;
    CheckBox checkBox;

    private ApplicationCache owner;


    CacheViewHolder(ApplicationCache owner) {
        this.owner = owner;
    }
}
