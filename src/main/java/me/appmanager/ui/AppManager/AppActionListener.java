package me.appmanager.ui.AppManager;

final class AppActionListener
  implements me.appmanager.ui.ActionListener3
{
	private AppManager instance = null;

  AppActionListener(AppManager paramAppManager)
  {
	  this.instance =paramAppManager;
  }

  @Override
  public final void uninstallChecked()
  {
       for (int i = instance.appList.size() - 1; i >= 0; i--)
       {
           if (((ManagedItem)instance.appList.get(i)).checked)
               General.System.AppUninstaller.stopPackage(instance.context,((ManagedItem)instance.appList.get(i)).packageName);
       }
       instance.reloadList();
  }

  @Override
  public final void onRefresh()
  {
	   instance.refreshCheckedStates();
  }
}
