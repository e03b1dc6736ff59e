/*
 * Keeps the widgets of one list row built for a DefaultAppManager, so a row's views are looked up
 * once and reused.
 */
package me.appmanager.ui.HardwareInfo;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class InfoViewHolder {

    TextView title;
    TextView info;
    ImageView icon;
    ImageView typeIcon;
    CheckBox checkBox;

    private DefaultAppManager owner;


    InfoViewHolder(DefaultAppManager owner) {
        this.owner = owner;
    }
}
