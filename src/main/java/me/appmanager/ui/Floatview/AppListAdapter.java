/*
 * Fills the floating panel's grid from the panel's apps list, one cell per item. Each cell shows
 * the app's icon, or the platform default icon when it has none. Clicking a cell's icon kills and
 * removes that app through RemoveAppListener. The adapter reads panel.apps live on every call, so
 * whoever changes the list must call notifyDataSetChanged afterwards.
 */
package me.appmanager.ui.Floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import me.appmanager.ui.AppManager.ManagedItem;
import me.appmanager.ui.R;

/**
 * 菜单面板每个占位显示的图标类
 */
public final class AppListAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    Context context;
    FloatPanel panel;
    
    public AppListAdapter(Context context, FloatPanel panel) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.panel = panel;
    }
    
    @Override
    public final int getCount() {
        // The count is read live from panel.apps, so it follows every removal.
        return panel.apps.size();
    }
    
    @Override
    public final Object getItem(int position) {
        // Items are not exposed; cells look up their data by position in panel.apps directly.
        return null;
    }
    
    @Override
    public final long getItemId(int position) {
        return 0;
    }
    
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        // 首次加载每一个图标
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not resolved
            // against the grid.
            convertView = inflater.inflate(R.layout.float_app_item, null);
            holder = new AppItemHolder(this);
            holder.icon=(ImageView)convertView.findViewById(R.id.float_apps_icon);
            convertView.setTag(holder);
        } else {
            // 刷新每一个图标
            holder = (AppItemHolder)convertView.getTag();
        }
        
        ArrayList<ManagedItem> appArray = panel.apps;
		// The guard keeps a bind with a position past the end of the current list from throwing;
		// such a cell keeps whatever icon it showed before.
		if (position >= 0 && position < appArray.size()) {
		    if (appArray.get(position).icon != null) {
		        holder.icon.setImageDrawable(appArray.get(position).icon);
		    } else {
		        holder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
		    }
		    // A new listener is bound on every bind, because a recycled view's old listener would
		    // still hold a different position.
		    holder.icon.setOnClickListener(new RemoveAppListener(this, position));
		}
        
        return convertView;
    }
}
