/*
 * Options-menu callbacks for TaskManager: help shows the help dialog, and reload sets
 * reloadPending, which startScan requires, before starting a new scan.
 */
package me.appmanager.ui.AppManager;

final class TaskTabListener
  implements me.appmanager.ui.OptionsMenuListener
{

	private TaskManager instance =null;

  TaskTabListener(TaskManager manager)
  {
		this.instance =manager;
  }

  @Override
  public final void onHelp()
  {
	  instance.showHelp(instance);
  }

  @Override
  public final void onReload()
  {
	  instance.reloadPending = true;
      instance.startScan();
  }
}
