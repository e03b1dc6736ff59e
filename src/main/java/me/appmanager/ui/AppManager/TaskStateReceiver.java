/*
 * Applies an app-state broadcast to TaskManager's items. The row whose package matches the intent
 * extras gets its running flag updated and is removed when its app closed in process view, was
 * made safe or was removed; then the list is redrawn. If no row matches and the state is 50, a
 * rescan is requested.
 */
package me.appmanager.ui.AppManager;

import android.content.Intent;

final class TaskStateReceiver
  implements me.appmanager.ui.ActionListener
{

	private TaskManager instance =null;

	TaskStateReceiver(TaskManager manager)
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

      for (int i = 0; i < instance.items.size(); i++)
      {
          // equals is called on the broadcast's package name, so rows with a null packageName
          // never match.
          if (packageName.equals(((ManagedItem)instance.items.get(i)).packageName))
          {
              if (open == true)
              {
            	  ((ManagedItem)instance.items.get(i)).position = 1;
              }
              else
              {
            	  ((ManagedItem)instance.items.get(i)).position = 0;
            	  // At index 1 a closed app's row is removed at once, and the break skips the
            	  // check below, so at most one row is removed.
            	  if (instance.index == 1)
            	  {
            		    instance.items.remove(i);
            		    instance.listAdapter.notifyDataSetChanged();
           		        found = true;
         		        break;
            	  }
              }

              if (addSafe == true || appremoved == true)
                 instance.items.remove(i);

              instance.listAdapter.notifyDataSetChanged();
              found = true;
              break;
          }
      }

      // The rescan only happens if reloadPending is already true, since startScan checks it.
      if (!found && processUpdate)
        instance.startScan();
  }
}
