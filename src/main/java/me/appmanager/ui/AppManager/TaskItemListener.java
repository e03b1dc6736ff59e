/*
 * Forwards row actions from the list's item listener to TaskManager.onItemAction, passing the
 * action code and the row position unchanged.
 */
package me.appmanager.ui.AppManager;

import me.appmanager.ui.AppItemListener;

final class TaskItemListener extends AppItemListener
{
		private TaskManager instance =null;

		TaskItemListener(TaskManager manager)
		{
			this.instance =manager;
		}

		@Override
		public final void onItemAction(int action, int position)
		{
		   instance.onItemAction(action, position);
		}
}
