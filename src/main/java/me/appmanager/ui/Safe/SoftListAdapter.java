/*
 * Lets the shared ListAdapterBase read SoftSafeAdapter's item list, so the item count and lookups
 * follow that adapter's current list.
 */
package me.appmanager.ui.Safe;

import android.content.Context;
import android.widget.ListView;

import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.ListAdapterBase;
import me.appmanager.ui.model.ListItem;

final class SoftListAdapter
  extends ListAdapterBase
{
  private SoftSafeAdapter owner;
  
  SoftListAdapter(SoftSafeAdapter softSafeAdapter, Context context, ListView listView, AppItemListener listener)
  {
    super(context, listView, listener);
    this.owner = softSafeAdapter;
  }
  
  @Override
  public final int getItemCount()
  {
    // The owner's field is read on every call, so a list replaced in the owner is picked up at
    // once.
    return this.owner.items.size();
  }
  
  @Override
  public final ListItem getItemAt(int position)
  {
    return (ListItem)this.owner.items.get(position);
  }
}
