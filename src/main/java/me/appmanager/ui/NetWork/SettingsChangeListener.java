package me.appmanager.ui.NetWork;

import me.appmanager.ui.OptionsMenuListener;

final class SettingsChangeListener implements OptionsMenuListener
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
