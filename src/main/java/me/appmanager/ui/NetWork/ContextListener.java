package me.appmanager.ui.NetWork;

import me.appmanager.ui.AppItemListener;

final class ContextListener extends AppItemListener
{
    private NetWork owner;

    ContextListener(NetWork network)
    {
        owner = network;
    }

    @Override
    public final void onItemAction(int action, int position)
    {
        owner.handleAction(action, position);
    }
}
