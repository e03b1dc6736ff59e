package me.appmanager.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import General.System.AlertHelper;
import me.appmanager.ui.model.ListItem;

/**
 * 列表行的点击: 以行的图标和名称弹出菜单, 选中项交给AppItemListener
 */
public abstract class ListAdapterBase implements AdapterView.OnItemClickListener {

	protected final Context context;
	AppItemListener listener;

	public ListAdapterBase(Context context, ListView listView, AppItemListener listener) {
		this.context = context;
		this.listener = listener;
		listView.setOnItemClickListener(this);
	}

	public abstract int getItemCount();

	public abstract ListItem getItemAt(int position);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < getItemCount()) {
			ListItem item = getItemAt(position);
			AlertHelper.showMenu(context, item.icon, item.label,
					context.getResources().getStringArray(listener.primaryMenuRes), new TabIndexCallback(this, position));
		}
	}
}
