/*
 * Toolbar callbacks for AppManager: the kill button stops the package of every checked row in
 * appList and then refreshes the list once, and a show-mode change recomputes the rows' checked
 * flags.
 */
package me.appmanager.ui.AppManager;

final class AppActionListener
  implements me.appmanager.ui.ToolbarListener
{
	private AppManager instance = null;

  AppActionListener(AppManager manager)
  {
	  this.instance =manager;
  }

  @Override
  public final void onSortClicked()
  {
       // Walks from the last row to the first and kills only rows whose checked flag is set.
       for (int i = instance.appList.size() - 1; i >= 0; i--)
       {
           if (((ManagedItem)instance.appList.get(i)).checked)
               General.System.ProcessManager.killProcess(instance.context,((ManagedItem)instance.appList.get(i)).packageName);
       }
       instance.refresh();
  }

  @Override
  public final void onShowModeChanged()
  {
	   instance.refreshCheckedStates();
  }
}
