package me.appmanager.ui.AppManager;

final class TaskTabListener
  implements me.appmanager.ui.ActionListener2
{

	private TaskManager instance =null;

  TaskTabListener(TaskManager paramTaskManager)
  {
		this.instance =paramTaskManager;
  }

  @Override
  public final void showHelp()
  {
	  instance.showHelp(instance);
  }

  @Override
  public final void onTabRefresh()
  {
	  instance.reloadPending = true;
      instance.startScan();
  }
}
