package me.appmanager.ui.AppManager;

final class TaskTabListener
  implements me.appmanager.ui.ActionListener2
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
