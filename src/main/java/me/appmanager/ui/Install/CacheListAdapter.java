/*
 * Binds cache file items to rows showing name, directory, time since change and size, with a
 * checkbox that mirrors each item's enabled flag. Views are looked up once per new row and kept in
 * a holder stored as the row's tag, and every call rebinds all texts and the check state for the
 * given position.
 */
package me.appmanager.ui.Install;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import General.System.DateFormatter;
import General.System.SizeFormatter;
import me.appmanager.ui.R;

// 缓存文件适配器，用于列表视图
public final class CacheListAdapter extends BaseAdapter {
	ArrayList items = new ArrayList();
	// 定义变量
	private Context context;
	private LayoutInflater inflater;

	// 默认构造
	public CacheListAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// 定义变量
		View itemLayout;
		CacheViewHolder viewHolder;
		if (convertView == null) {
			// 获取列表分组界面
			itemLayout = this.inflater.inflate(R.layout.install_clear_item,
					null);
			// 定义变量
			viewHolder = new CacheViewHolder(this);
			viewHolder.title = (TextView) itemLayout
					.findViewById(R.id.clear_title);
			viewHolder.path = (TextView) itemLayout
					.findViewById(R.id.clear_path);
			viewHolder.size = (TextView) itemLayout
					.findViewById(R.id.clear_size);
			viewHolder.date = (TextView) itemLayout
					.findViewById(R.id.clear_date);
			viewHolder.checkBox = (CheckBox) itemLayout
					.findViewById(R.id.clear_cb);
			// 添加标签
			itemLayout.setTag(viewHolder);
		} else {
			// 获取列表分组界面
			itemLayout = convertView;
			// 获取标签
			viewHolder = (CacheViewHolder) convertView.getTag();
		}
		// 添加监听器
		viewHolder.checkBox
				.setOnCheckedChangeListener(new CacheCheckListener(this, position));
		// 添加数据
		viewHolder.checkBox.setChecked(((CacheItem) items.get(position)).enabled);
		viewHolder.title.setText(((CacheItem) items.get(position)).name);
		// The path view shows extra up to and including its last '/', e.g. /sdcard/log/a.txt shows
		// /sdcard/log/; with no '/' or one only at index 0, the whole value is shown.
		int index = ((CacheItem) items.get(position)).extra.lastIndexOf('/');
		if (index > 0) {
			viewHolder.path.setText(((CacheItem) items.get(position)).extra.substring(0,
					index + 1));
		} else {
			viewHolder.path.setText(((CacheItem) items.get(position)).extra);
		}
		// 定义变量
		String intervalStr = DateFormatter.formatInterval(context, ((CacheItem) items.get(position)).lastModified
				/ 1000L, true).replace(
				context.getString(R.string.market_date_update), "");
		// The interval text comes from lastModified divided by 1000, turning milliseconds into
		// seconds, with the market_date_update string removed from the result.
		viewHolder.date.setText(intervalStr);
		// A negative size leaves the size view blank instead of formatting it.
		if (((CacheItem) items.get(position)).size < 0) {
			viewHolder.size.setText("");
		} else {
			viewHolder.size.setText(SizeFormatter.formatSize(((CacheItem) items.get(position)).size));
		}
		return itemLayout;
	}
}
