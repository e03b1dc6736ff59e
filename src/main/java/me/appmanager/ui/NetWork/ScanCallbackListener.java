package me.appmanager.ui.NetWork;

import General.System.LoadListener;
import me.appmanager.ui.R;

final class ScanCallbackListener implements LoadListener
{
    private NetWork owner;

    ScanCallbackListener(NetWork network)
    {
        owner = network;
    }

    @Override
    public final void load()
    {
        owner.loadInstalledApps();
    }

    @Override
    public final void onLoaded()
    {
        owner.updateTabTitle(owner.appList.size());
        if (owner.appAdapter == null)
        {
            owner.itemListener.primaryMenuRes = R.array.network_menu;
            owner.itemListener.onListLoaded();
            owner.appAdapter = new AppListAdapter(owner.context, owner.listView, owner.appList, owner.itemListener);
            owner.listView.setAdapter(owner.appAdapter);
        }
        owner.appAdapter.notifyDataSetChanged();
    }
}
