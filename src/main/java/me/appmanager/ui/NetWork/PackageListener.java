package me.appmanager.ui.NetWork;

import android.content.Intent;
import android.os.Bundle;

import me.appmanager.ui.ActionListener;

/**
 * 程序状态变化: 更新运行状态, 卸载或加入信任列表的移出列表, 新安装的重新扫描
 */
final class PackageListener implements ActionListener
{
    private NetWork owner;

    PackageListener(NetWork network)
    {
        owner = network;
    }

    @Override
    public final void onAppStateChanged(Intent intent)
    {
        Bundle extras = intent.getExtras();
        String packageName = extras.getString("application_packname");
        int state = extras.getInt("application_state");
        boolean open = extras.getBoolean("application_open");
        boolean addSafe = extras.getBoolean("application_addsafe");

        boolean handled = false;
        for (int i = 0; i < owner.appList.size(); i++)
        {
            AppInfo info = (AppInfo) owner.appList.get(i);
            if (!info.packageName.equals(packageName))
                continue;
            info.state = (open ? 1 : 0);
            if (addSafe || state == 10)
                owner.appList.remove(i);
            owner.appAdapter.notifyDataSetChanged();
            handled = true;
            break;
        }

        if (!handled && state == 50 && "network".equals(owner.tabHost.getCurrentTabTag()))
        {
            owner.scanNeeded = true;
            owner.refresh();
        }
    }
}
