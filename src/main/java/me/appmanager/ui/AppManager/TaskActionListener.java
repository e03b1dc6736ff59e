package me.appmanager.ui.AppManager;

final class TaskActionListener
  implements me.appmanager.ui.ActionListener3
{

 private TaskManager instance =null;

  TaskActionListener(TaskManager manager)
{
		this.instance =manager;
}

  @Override
  public final void onSortClicked()
  {
       for (int i = instance.items.size() - 1; i >= 0; i--)
       {
           if (((ManagedItem)instance.items.get(i)).checked)
           {
        	   General.System.AppUninstaller.uninstall(instance.context, ((ManagedItem)instance.items.get(i)).packageName);
           }
       }
       instance.startScan();
       instance.functionButtons.updateMemoryInfo(instance.context);
  }

  @Override
  public final void onShowModeChanged()
  {
	  instance.applyFilter();
  }
}
