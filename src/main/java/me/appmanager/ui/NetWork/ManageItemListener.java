package me.appmanager.ui.NetWork;

import me.appmanager.ui.ToolbarListener;

final class ManageItemListener implements ToolbarListener
{
    private NetWork owner;

    ManageItemListener(NetWork network)
    {
        owner = network;
    }

    @Override
    public final void onSortClicked()
    {
        owner.uninstallChecked();
    }

    @Override
    public final void onShowModeChanged()
    {
        owner.applyShowMode();
    }
}
