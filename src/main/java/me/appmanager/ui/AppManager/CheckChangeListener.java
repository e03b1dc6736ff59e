/*
 * Writes a row checkbox's state back into the checked field of the item at the position the
 * listener was made for, so the adapter can restore that state when it rebinds the row.
 */
package me.appmanager.ui.AppManager;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private ManagerListAdapter owner;
	
	private final int position;
	
	CheckChangeListener(ManagerListAdapter owner, int position) {
		this.owner = owner;
		
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((ManagedItem) this.owner.items.get(this.position)).checked = isChecked;
	}
}
