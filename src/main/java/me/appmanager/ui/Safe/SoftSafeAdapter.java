/*
 * Renders SoftInfo entries as rows that show an icon, a label, the package name, a system or user
 * badge, a running state and a formatted size. The constructor also creates a SoftListAdapter over
 * this adapter and passes it the list view and the caller's listener, so the helper reads the same
 * items list. The items field holds a reference to the caller's list rather than a copy, so
 * changes the caller makes appear on the next redraw.
 */
package me.appmanager.ui.Safe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import General.System.SizeFormatter;
import General.System.ThemeColors;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.R;

public final class SoftSafeAdapter extends BaseAdapter {
    ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    private Context context;

    public SoftSafeAdapter(Context context, ListView listView, ArrayList items, AppItemListener listener)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        // The helper is not kept in a field here; it holds its own link back to this adapter.
        new SoftListAdapter(this, context, listView, listener);
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Both getItem and getItemId return the same fixed value (null and 0) for every position,
        // so row data can be reached only through the items list.
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        SoftViewHolder holder;
        // A new row is inflated and its six views are cached in a holder; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.safe_list_item, null);
            holder = new SoftViewHolder(SoftSafeAdapter.this);
            holder.appIcon = ((ImageView)convertView.findViewById(R.id.soft_app_image));
            holder.typeIcon = ((ImageView)convertView.findViewById(R.id.soft_app_type));
            holder.nameText = ((TextView)convertView.findViewById(R.id.soft_app_name));
            holder.sizeText = ((TextView)convertView.findViewById(R.id.soft_app_num));
            holder.infoText = ((TextView)convertView.findViewById(R.id.soft_app_info));
            holder.dateText = ((TextView)convertView.findViewById(R.id.soft_app_date));
            convertView.setTag(holder);
        } else {
                holder= (SoftViewHolder)convertView.getTag();
        }
        // A position outside the list leaves the row as it was inflated or recycled, with no data
        // bound.
        if ((position >= 0) && (position < this.items.size()))
        {
            // Entries without an icon show the platform's default app icon.
            if (((SoftInfo)this.items.get(position)).icon != null)
                holder.appIcon.setImageDrawable(((SoftInfo)this.items.get(position)).icon);
            else
                holder.appIcon.setImageResource(android.R.drawable.sym_def_app_icon);
            holder.nameText.setText(((SoftInfo)this.items.get(position)).label);
            holder.infoText.setText(((SoftInfo)this.items.get(position)).packageName);
            // Kind 0 gets the system badge; any other kind gets the user badge.
            if (((SoftInfo)this.items.get(position)).kind == 0) {
                holder.typeIcon.setImageResource(R.drawable.system);
            } else {
                holder.typeIcon.setImageResource(R.drawable.user);
            }
            // Position 1 shows the running label in the accent colour; any other value shows the
            // stopped string from resources in the normal colour.
            if (((SoftInfo)this.items.get(position)).position == 1)
            {
                holder.dateText.setTextColor(ThemeColors.getAccentColor(this.context));
                holder.dateText.setText("运行中");
            }
            else
            {
                holder.dateText.setTextColor(ThemeColors.getNormalColor(this.context));
                holder.dateText.setText(this.context.getResources().getString(R.string.soft_stop_type));
            }
            // Visibility and colour are set on every bind, so a recycled row always ends up
            // visible in the normal colour.
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setTextColor(ThemeColors.getNormalColor(this.context));
            // The raw size goes through SizeFormatter to produce the displayed text.
            holder.sizeText.setText(SizeFormatter.formatSize(((SoftInfo)this.items.get(position)).size));
        }
        return convertView;
    }
}
