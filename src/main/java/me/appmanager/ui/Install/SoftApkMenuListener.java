/*
 * Forwards a menu choice to the install screen's item listener as an item action, together with
 * the list position captured at construction.
 */
package me.appmanager.ui.Install;

final class SoftApkMenuListener implements General.System.IndexCallback {
	private final int position;
	private SoftInstall install;

	SoftApkMenuListener(SoftInstall install, int position) {
		this.install = install;
		this.position = position;
	}

	@Override
	public final void onSelected(int index)
	{
		install.itemListener.onItemAction(index, position);
	}
}
