/*
 * Applies an app-state broadcast to AppManager's list. It finds the row named by the intent
 * extras, sets its running flag from "application_open", drops the row when it was made safe or
 * removed, and redraws. A process update for a package with no row triggers a full refresh, but
 * only while the "app" tab is showing.
 */
package me.appmanager.ui.AppManager;

import android.content.Intent;

final class AppStateReceiver
  implements me.appmanager.ui.ActionListener
{
private AppManager instance =null;

AppStateReceiver(AppManager manager)
{
	this.instance =manager;
}

  @Override
  public final void onAppStateChanged(Intent intent)
  {
      String packageName = intent.getExtras().getString("application_packname");
      int state = intent.getExtras().getInt("application_state");
      boolean open = intent.getExtras().getBoolean("application_open");
      boolean addSafe = intent.getExtras().getBoolean("application_addsafe");

      boolean found =false;

      boolean appremoved = false;
      boolean processUpdate = false;

      // State 10 removes the matching row; state 50 only has an effect when no row matches.
      if (state == 10)
      {
          appremoved = true;
      }
      else
      {
       if (state == 50)
         processUpdate = true;
      }

      for (int i = 0; i < instance.appList.size(); i++)
      {
          if (((ManagedItem)instance.appList.get(i)).packageName.equals(packageName))
          {
              if (open == true)
              {
            	  ((ManagedItem)instance.appList.get(i)).position = 1;
              }
              else
              {
            	  ((ManagedItem)instance.appList.get(i)).position = 0;
              }

              // Removal comes after position is set, so one adapter redraw covers both. The break
              // stops at the first match, so at most one row is removed.
              if (addSafe == true || appremoved == true)
                   instance.appList.remove(i);

              this.instance.adapter.notifyDataSetChanged();
              found = true;
              break;
          }
      }

      if (!found && processUpdate && instance.tabHost != null
              && instance.tabHost.getCurrentTabTag().equals("app"))
          instance.refresh();
  }
}
