/*
 * Caches the checkbox, icon and name views of one menu row, so MenuAdapter does not look them up
 * on each redraw.
 */
package me.appmanager.ui.Safe;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
    CheckBox checkBox;
    ImageView icon;
    TextView name;
    private MenuAdapter adapter;

    MenuViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
