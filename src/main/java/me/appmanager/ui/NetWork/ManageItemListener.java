package me.appmanager.ui.NetWork;

import me.appmanager.ui.ActionListener3;

final class ManageItemListener implements ActionListener3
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
        owner.a();
    }
}
