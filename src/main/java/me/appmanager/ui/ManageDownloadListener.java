/*
 * Forwards download change notifications to Manage, refreshing its adapter only while Manage still
 * has a context set.
 */
package me.appmanager.ui;

import app.Market.DownLoad.DownloadChangeListener;

final class ManageDownloadListener implements DownloadChangeListener {
	private Manage manage;

	ManageDownloadListener(final Manage manage) {
		this.manage = manage;
	}

	public final void onChanged() {
		if (this.manage.context != null) {
			this.manage.updateAdapter();
		}
	}
}
