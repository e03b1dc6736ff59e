/*
 * Binds a list of ManagedItem objects to a ListView, one inflated row per entry. Each row caches
 * its child views in a holder kept in the view tag, so recycled rows skip the lookups. A row shows
 * the item's icon, label, a system or user badge and its order number. Its button gets a
 * LaunchAppClickListener for that position.
 */
package me.appmanager.ui.AppManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.R;

public final class AppAdapter extends BaseAdapter
{
	private LayoutInflater  inflater;
	Context context;
	/**
	 * Replaced by the list passed to the constructor, so getCount and getView both read the
	 * caller's list.
	 */
	ArrayList items = new ArrayList();

	public AppAdapter(Context context, ListView listView,ArrayList items, AppItemListener listener)
	{
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		// The AppDataSource is not stored; it is handed this adapter, the list view and the
		// listener.
		new AppDataSource(this,  context, listView, listener);
	}

	@Override
	public final int getCount()
	{
	 	return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent)
	{
 		 AppItemHolder holder;
		// A null view means no recycled row is available, so one is inflated and its holder is
		// built and attached.
		if (view == null)
		{
			view = this.inflater.inflate(R.layout.appmanager_list_item, null);
			holder = new AppItemHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.soft_app_image);
		    holder.typeIconView = (ImageView) view.findViewById(R.id.soft_app_type);
		    holder.nameView = (TextView) view.findViewById(R.id.soft_app_name);
		    holder.infoView = (TextView) view.findViewById(R.id.app_system_number);
		    holder.runButton = (Button) view.findViewById(R.id.market_down);
			view.setTag(holder);
		} else
		{
			holder = (AppItemHolder) view.getTag();
		}
		// For a position outside the list, a recycled row keeps whatever it showed before.
		if (position >=0 && position < this.items.size())
		{
			if (((ManagedItem)this.items.get(position)).icon != null)
			  holder.iconView.setImageDrawable(((ManagedItem)this.items.get(position)).icon);
			else
			  holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
			holder.nameView.setText(((ManagedItem)this.items.get(position)).label);
           // A userApp of 0 selects the system badge; any other value selects the user badge.
           if (((ManagedItem)this.items.get(position)).userApp == 0)
               holder.typeIconView.setImageResource(R.drawable.system);
           else
               holder.typeIconView.setImageResource(R.drawable.user);
 	       holder.infoView.setText(new StringBuilder(String.valueOf(((ManagedItem)this.items.get(position)).order)).toString());
 	       // The listener is reassigned on every bind so a recycled row's button uses its current
 	       // position.
 	       holder.runButton.setOnClickListener(new LaunchAppClickListener(this, position));
        }

		return view;
	}
}
