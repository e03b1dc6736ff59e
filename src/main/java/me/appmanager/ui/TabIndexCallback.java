/*
 * Links a selection callback to one list row, passing the selected action and the stored row
 * position to the adapter's listener.
 */
package me.appmanager.ui;

import General.System.IndexCallback;

final class TabIndexCallback implements IndexCallback {
	final private int position;
	private ListAdapterBase adapter;

	TabIndexCallback(final ListAdapterBase adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onSelected(int action) {
		this.adapter.listener.onItemAction(action, this.position);
	}
}
