/*
 * Draws both the running-task list and the service list from one shared item list, choosing row
 * layout and content by a mode number fixed at construction. getView inflates a row and caches its
 * views in a ManagerItemHolder only when no recycled row is given. It then rebinds every field
 * from the item at that position. Checkbox changes flow back into the items through
 * CheckChangeListener.
 */
package me.appmanager.ui.AppManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import General.System.ThemeColors;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.R;

public final class ManagerListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	ArrayList items;

	private Context context;
	
	// 1 lists running tasks, 7 lists services
	private int mode;
	
	public ManagerListAdapter(Context context, ListView containerView, ArrayList items, 
			int mode, AppItemListener itemListener) {
		
		this.inflater = LayoutInflater.from(context);
		
		this.context = context;
		
		this.items = items;
		
		this.mode = mode;
		
		// The new object is not stored, so only what its constructor does takes effect.
		new ManagerDataSource(this, context, containerView, itemListener);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so item data has to be read from
	 * the items list directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		View item = convertView;
		
		ManagerItemHolder holder = null;
		
		if ( null == item )  {
			// Only modes 1 and 7 inflate a layout, so the adapter relies on being built with one
			// of those two values.
			if ( 1 == this.mode ) {
				item = this.inflater.inflate(R.layout.taskmanager_list_item, null);
			} else if ( 7 == this.mode ) {
				item = this.inflater.inflate(R.layout.server_list_item, null);
			}
			
			holder = new ManagerItemHolder(this);
	    	
	    	holder.iconView = (ImageView) item.findViewById(R.id.soft_app_image);
			holder.typeIconView = (ImageView) item.findViewById(R.id.soft_app_type);
			holder.nameView = (TextView) item.findViewById(R.id.soft_app_name);
			holder.infoView = (TextView) item.findViewById(R.id.soft_app_info);
			
			if ( 1 == this.mode ) {
				holder.sizeIconView = (ImageView) item.findViewById(R.id.soft_app_size);
				holder.checkBox = (CheckBox) item.findViewById(R.id.soft_app_cb);
			} else if ( 7 == this.mode ) {
				holder.runView = (TextView) item.findViewById(R.id.soft_app_run);
				holder.checkBox = (CheckBox) item.findViewById(R.id.soft_app_cb);
			}
	    	
	    	// The tag lets the else branch below recover the holder from a recycled row.
	    	item.setTag(holder);
		} else {
			holder = (ManagerItemHolder) item.getTag();
		}
		
		// A position outside the list leaves the row exactly as it was given or inflated.
		if ( position >= 0 && position < this.items.size() ) {
			// The listener is replaced on every bind so that checks reach this row's current
			// position. It is attached before setChecked below, so restoring the saved state
			// writes the same value back.
			if ( 3 != this.mode ) {
				holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
			}
			
			if ( null != ((ManagedItem) this.items.get(position)).icon ) {
				holder.iconView.setImageDrawable(((ManagedItem) this.items.get(position)).icon);
			} else {
				holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
			}
			holder.nameView.setText(((ManagedItem) this.items.get(position)).label);
			
			// A userApp value of 0 shows the system badge, and any other value shows the user
			// badge.
			if ( 0 == ((ManagedItem) this.items.get(position)).userApp ) {
				holder.typeIconView.setImageResource(R.drawable.system);
			} else {
				holder.typeIconView.setImageResource(R.drawable.user);
			}
			
			if ( 1 == this.mode ) {
				holder.infoView.setText(((ManagedItem) this.items.get(position)).memoryText);
				holder.checkBox.setVisibility(CheckBox.VISIBLE);
				holder.checkBox.setChecked(((ManagedItem) this.items.get(position)).checked);
				// The icon comes from memory_user only when userApp is exactly 1, and from
				// memory_system otherwise. memoryLevel indexes the typed array, so a level of 2
				// picks the third entry, and an entry with no resource falls back to the low icon.
				if ( 1 == ((ManagedItem) this.items.get(position)).userApp ) {
					TypedArray array = this.context.getResources().obtainTypedArray(R.array.memory_user);
					int resId = array.getResourceId(((ManagedItem) this.items.get(position)).memoryLevel, R.drawable.used_low);
					// The typed array is obtained anew on each bind and is recycled straight after
					// the lookup.
					array.recycle();
					holder.sizeIconView.setImageResource(resId);
				} else {
					TypedArray array = this.context.getResources().obtainTypedArray(R.array.memory_system);
					int resId = array.getResourceId(((ManagedItem) this.items.get(position)).memoryLevel, R.drawable.system_low);
					array.recycle();
					holder.sizeIconView.setImageResource(resId);
				}
			} else if ( 7 == this.mode ) {
				holder.infoView.setText(((ManagedItem) this.items.get(position)).stateText);
				
				holder.checkBox.setVisibility(CheckBox.VISIBLE);
				holder.checkBox.setChecked(((ManagedItem) this.items.get(position)).checked);
				
				// Service rows read the item's position field as a running flag. A value of 1
				// shows the running text in the accent colour, and any other value shows the
				// stopped text in the normal colour.
				if ( 1 == ((ManagedItem) this.items.get(position)).position ) {
					holder.runView.setTextColor(ThemeColors.getAccentColor(context));
					holder.runView.setText("服务运行");
				} else {
					holder.runView.setTextColor(ThemeColors.getNormalColor(context));
					holder.runView.setText("服务停止");
				}
			}
		}
		
		return item;
	}
}
