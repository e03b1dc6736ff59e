package me.appmanager.ui;

import General.System.IndexCallback;

final class TabIndexCallback implements IndexCallback {
	final private int tabIndex;
	private ListAdapterBase holder;

	TabIndexCallback(final ListAdapterBase faBase, final int n) {
		this.holder = faBase;
		this.tabIndex = n;
	}

	@Override
	public final void onSelected(int n) {
		this.holder.listener.onItemAction(n, this.tabIndex);
	}
}
