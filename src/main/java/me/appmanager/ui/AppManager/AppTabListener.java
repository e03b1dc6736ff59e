/*
 * Options-menu callbacks for AppManager: help opens the help dialog, and reload either rescans the
 * app list on the "app" tab or asks the current tab's activity to refresh itself.
 */
package me.appmanager.ui.AppManager;

import me.appmanager.ui.Refreshable;

final class AppTabListener
  implements me.appmanager.ui.OptionsMenuListener
{
	  private AppManager instance =null;
  AppTabListener(AppManager manager)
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
    // With no tabHost, reload does nothing.
    if (instance.tabHost != null)
    {
       if (instance.tabHost.getCurrentTabTag().equals("app"))
       {
          AppManager.markNeedsScan(instance);
          instance.refresh();
        } else
        {
          // Activities on other tabs must implement Refreshable or the cast throws; a null
          // activity is skipped.
          Refreshable refreshable = (Refreshable)instance.getCurrentActivity();
          if (refreshable != null)
          {
              refreshable.refresh();
          }
        }
   }
  }
}
