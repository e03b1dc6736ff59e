/*
 * Adapter for a list of DelItem rows, each showing the item's label and a checkbox set from its
 * checked flag. Row views are recycled, and their child views are cached in an ItemHolder stored
 * as the view tag.
 */
package me.appmanager.ui.StratApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import me.appmanager.ui.R;

public final class DelAdapter extends BaseAdapter {
	private Context context;
	ArrayList items = new ArrayList();
	private LayoutInflater inflater;

	public DelAdapter(Context context,ArrayList items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so an id refers to a different item once earlier items are
		// removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// item
		View view;
		ItemHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.starapp_del_item, null);
			holder = new ItemHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.del_name);
			holder.checkBox = (CheckBox) view.findViewById(R.id.del_open);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder) view.getTag();
		}

		// A fresh listener is attached on every bind so a recycled checkbox reports its current
		// position. It is attached before setChecked, so the programmatic change below also
		// reaches it whenever the checked state actually flips.
		CheckChangeListener listener = new CheckChangeListener(this, position);
		holder.checkBox.setOnCheckedChangeListener(listener);
		String name = ((DelItem) items.get(position)).label;
		holder.checkBox.setChecked(((DelItem) items.get(position)).checked);
		holder.nameView.setText(name);

		return view;
	}
}
