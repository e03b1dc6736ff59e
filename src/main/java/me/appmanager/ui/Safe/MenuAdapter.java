/*
 * Shows a list of SafeAppItem entries, each with a label, an icon and a checkbox, and toggles an
 * entry's enabled flag when its row is tapped. The adapter keeps a reference to the caller's list
 * rather than a copy, so the caller sees each toggle. The constructor also registers the adapter
 * as the list view's item click listener.
 */
package me.appmanager.ui.Safe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.appmanager.ui.R;

public final class MenuAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    private LayoutInflater inflater;
    private ArrayList items = new ArrayList();

    public MenuAdapter(Context context, ListView listView,ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items=items;
        // Only the click listener is set here; this constructor does not call setAdapter on the
        // list view.
        listView.setOnItemClickListener(this);
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {

        View view;
        MenuViewHolder holder;
        // Child views are inflated and cached only when no recycled row is supplied; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null)
        {
            view = this.inflater.inflate(R.layout.safe_ai_menu_list_item, null);
            holder = new MenuViewHolder(this);
            holder.name = ((TextView)view.findViewById(R.id.menu_name));
            holder.icon = ((ImageView)view.findViewById(R.id.menu_icon));
            holder.checkBox = ((CheckBox)view.findViewById(R.id.menu_cb));
            view.setTag(holder);
        } else {
            holder=(MenuViewHolder)convertView.getTag();
            view=convertView;
        }
        holder.name.setText(((SafeAppItem)this.items.get(position)).label);
        // Items without an icon fall back to the platform's default app icon.
        if (((SafeAppItem)this.items.get(position)).icon != null)
            holder.icon.setImageDrawable(((SafeAppItem)this.items.get(position)).icon);
        else
            holder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
        // The checkbox is set on every bind, so a recycled row never keeps the state of the item
        // it showed before.
        holder.checkBox.setChecked(((SafeAppItem)this.items.get(position)).enabled);
        return view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ((SafeAppItem)this.items.get(position)).enabled = (!((SafeAppItem)this.items.get(position)).enabled);
        // Redraws after the flip so the tapped row's checkbox shows the new enabled state.
        notifyDataSetChanged();
    }
}
