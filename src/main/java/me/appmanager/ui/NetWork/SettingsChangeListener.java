package me.appmanager.ui.NetWork;

import me.appmanager.ui.ActionListener2;

final class SettingsChangeListener implements ActionListener2
{
    private NetWork owner;

    SettingsChangeListener(NetWork network)
    {
        owner = network;
    }

    @Override
    public final void onReload()
    {
        owner.scanNeeded = true;
        owner.refresh();
    }

    @Override
    public final void onHelp()
    {
        owner.showHelp(owner);
    }
}
