/*
 * Feeds the shared list base class with entries read straight from the owning AppAdapter's items
 * list, so both see one list without copying. Counts and lookups reflect whatever that list holds
 * at the moment of the call.
 */
package me.appmanager.ui.AppManager;

import android.content.Context;
import android.widget.ListView;

import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.ListAdapterBase;
import me.appmanager.ui.model.ListItem;

final class AppDataSource extends ListAdapterBase
{
	private AppAdapter owner;
	
	AppDataSource(AppAdapter owner, Context context, ListView containerView, AppItemListener itemListener) {
		super(context, containerView, itemListener);
		
		this.owner = owner;
	}
	
	@Override
	public final int getItemCount() {
		return this.owner.items.size();
	}

	@Override
	public final ListItem getItemAt(int where) {
		return (ListItem) this.owner.items.get(where);
	}

}
