/*
 * Writes a row's checkbox state into the enabled flag of the AppInfo at the position captured when
 * the row was bound.
 */
package me.appmanager.ui.StratApp;

import android.widget.CompoundButton;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	private AppListAdapter adapter;
    private final int position;

    ItemCheckListener(AppListAdapter appListAdapter, int position) {
        adapter = appListAdapter;
        this.position = position;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((AppInfo) adapter.items.get(position)).enabled = isChecked;
	}

}
