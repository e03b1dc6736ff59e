package me.appmanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主菜单列表; 应用程序一项(3)显示可更新的数目
 */
final class SoftListAdapter extends BaseAdapter {
	private Soft soft;
	private LayoutInflater inflater;

	SoftListAdapter(final Soft soft, final Context context) {
		this.soft = soft;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return this.soft.softItems.size();
	}

	public final Object getItem(int position) {
		return this.soft.softItems.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.soft_item, null);
			holder = new ViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.soft_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.soft_item_title);
			holder.summaryView = (TextView) convertView.findViewById(R.id.soft_item_summary);
			holder.countView = (TextView) convertView.findViewById(R.id.soft_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SoftItem item = (SoftItem) this.soft.softItems.get(position);
		holder.iconView.setImageResource(item.iconId);
		holder.titleView.setText(item.title);
		holder.summaryView.setText(item.summary);
		if (position == 3 && this.soft.itemCount > 0) {
			holder.countView.setText(String.valueOf(this.soft.itemCount));
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
