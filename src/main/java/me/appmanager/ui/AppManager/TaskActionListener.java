/*
 * Toolbar callbacks for TaskManager: the kill button stops each checked row's package, asks for a
 * rescan and updates the memory display, and a show-mode change reapplies checked flags through
 * applyFilter.
 */
package me.appmanager.ui.AppManager;

final class TaskActionListener
  implements me.appmanager.ui.ToolbarListener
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
        	   General.System.ProcessManager.killProcess(instance.context, ((ManagedItem)instance.items.get(i)).packageName);
           }
       }
       // startScan only rescans while reloadPending is true.
       instance.startScan();
       instance.functionButtons.updateMemoryInfo(instance.context);
  }

  @Override
  public final void onShowModeChanged()
  {
	  instance.applyFilter();
  }
}
