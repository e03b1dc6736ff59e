/*
 * Serves the base list adapter's item count and per-index lookups directly from the items list of
 * the AppListAdapter it was built with.
 */
package me.appmanager.ui.StratApp;

import android.content.Context;
import android.widget.ListView;

import me.appmanager.ui.ListAdapterBase;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.model.ListItem;

final class AppListSource extends ListAdapterBase {
    private AppListAdapter adapter;

    AppListSource(AppListAdapter appListAdapter, Context context, ListView listView, AppItemListener appItemListener) {
        super(context, listView, appItemListener);
        adapter = appListAdapter;
    }

    @Override
    public final int getItemCount() {
        return adapter.items.size();
    }

    @Override
    public final ListItem getItemAt(int i) {
        // Casts each element to ListItem as it is read, so that list must hold only ListItem
        // objects.
        return (ListItem) adapter.items.get(i);
    }
}
