package me.appmanager.ui.Install;

final class ProgressListener implements General.System.IndexCallback {
	private final int position;
	private SoftInstall install;

	ProgressListener(SoftInstall install, int i) {
		this.install = install;
		position = i;
	}

	@Override
	public final void onSelected(int i)
	{
		install.tabListener.onItemAction(i, position);
	}
}
