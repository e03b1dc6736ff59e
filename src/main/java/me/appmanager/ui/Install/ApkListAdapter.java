/*
 * Binds APK items to rows of the install list, reusing each row's views through a holder stored as
 * the row's tag. Each row shows icon, label, path, size, version, system number and modification
 * time, plus a colored status text chosen from the item's state and a checkbox mirroring the
 * item's enabled flag. The list passed in is kept by reference, so changes to that list show up
 * after notifyDataSetChanged.
 */
package me.appmanager.ui.Install;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import General.System.SizeFormatter;
import General.System.ThemeColors;
import General.System.DateFormatter;
import me.appmanager.ui.R;

// APK安装包适配器，用于适配器列表视图
public final class ApkListAdapter extends BaseAdapter {
	/**
	 * Backing list of ApkItem objects; getCount and getView read it by position.
	 */
	ArrayList items = new ArrayList();
	// 定义变量
	private Context context;
	private LayoutInflater inflater;

	// 默认构造
	public ApkListAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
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
		ApkViewHolder viewHolder;
		// Child views are inflated and looked up only for a new row; a recycled row already
		// carries its holder in the tag.
		if (convertView == null) {
			// 获取列表分组界面
			itemLayout = this.inflater.inflate(R.layout.install_list_item, null);
			// 定义变量
			viewHolder = new ApkViewHolder(this);
			viewHolder.icon = (ImageView) itemLayout
					.findViewById(R.id.soft_app_image);
			viewHolder.name = (TextView) itemLayout
					.findViewById(R.id.soft_app_name);
			viewHolder.filePath = (TextView) itemLayout
					.findViewById(R.id.soft_install_filepath);
			viewHolder.systemNumber = (TextView) itemLayout
					.findViewById(R.id.app_system_number);
			viewHolder.num = (TextView) itemLayout
					.findViewById(R.id.soft_app_num);
			viewHolder.version = (TextView) itemLayout
					.findViewById(R.id.soft_app_version);
			viewHolder.size = (TextView) itemLayout
					.findViewById(R.id.soft_app_size);
			viewHolder.date = (TextView) itemLayout
					.findViewById(R.id.soft_app_date);
			viewHolder.checkBox = (CheckBox) itemLayout
					.findViewById(R.id.soft_app_cb);
			// 添加标签
			itemLayout.setTag(viewHolder);
		} else {
			// 获取列表分组界面
			itemLayout = convertView;
			// 获取标签
			viewHolder = (ApkViewHolder) convertView.getTag();
		}
		// 添加监听器
		viewHolder.checkBox.setOnCheckedChangeListener(new ApkCheckListener(this, position));
		// 添加数据
		viewHolder.checkBox.setChecked(((ApkItem) this.items.get(position)).enabled);
		// Items without an icon fall back to the platform's default app icon.
		if (((ApkItem) items.get(position)).icon != null) {
			viewHolder.icon.setImageDrawable(((ApkItem) items.get(position)).icon);
		} else {
			viewHolder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
		}
		viewHolder.name.setText(((ApkItem) items.get(position)).label);
		viewHolder.filePath.setText(((ApkItem) items.get(position)).filePath);
		viewHolder.size.setText(SizeFormatter.formatSize(((ApkItem) items.get(position)).size));
		viewHolder.version.setText(((ApkItem) items.get(position)).version);
		// Appending "" turns the number into text, since setText with an int would be read as a
		// resource id.
		viewHolder.systemNumber.setText(((ApkItem) items.get(position)).systemNumber + "");
		// State 1 shows "not installed" in the accent color, 2 "installed", 0 "new version", and
		// any other value "old version" in the normal color.
		if (((ApkItem) items.get(position)).state == 1) {
			viewHolder.date.setTextColor(ThemeColors.getAccentColor(context));
			viewHolder.date.setText("未安装");
		} else if (((ApkItem) items.get(position)).state == 2) {
			viewHolder.date.setTextColor(context.getResources().getColorStateList(
					R.color.list_type_other_color));
			viewHolder.date.setText("已安装");
		} else if (((ApkItem) items.get(position)).state == 0) {
			viewHolder.date.setTextColor(context.getResources().getColorStateList(
					R.color.list_type_two_color));
			viewHolder.date.setText("新版本");
		} else {
			viewHolder.date.setTextColor(ThemeColors.getNormalColor(context));
			viewHolder.date.setText("老版本");
		}
		// The num view, not date, receives the formatted modification time; date already holds the
		// status text.
		viewHolder.num.setText(DateFormatter.format(((ApkItem) items.get(position)).lastModified));
		return itemLayout;
	}
}
