/*
 * Passes each row action, with its tab and position, straight to AppManager.performAction.
 */
package me.appmanager.ui.AppManager;

import me.appmanager.ui.AppItemListener;

final class ForwardingCallback extends AppItemListener {
	private AppManager manager;
	
	ForwardingCallback(AppManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onItemAction(int whichTab, int where) {
		this.manager.performAction(whichTab, where);
	}
}
