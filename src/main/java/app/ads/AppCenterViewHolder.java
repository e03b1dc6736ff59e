package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

/**
 *	应用中心列表的一行(布局 d9013)
 */
final class AppCenterViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView descView;
	View downButton;

	AppCenterViewHolder(AppCenterAdapter adapter, View row) {
		iconView = (ImageView) row.findViewById(AppUtils.getResId("icon", "id", adapter._ctx));
		nameView = (TextView) row.findViewById(AppUtils.getResId("name", "id", adapter._ctx));
		descView = (TextView) row.findViewById(AppUtils.getResId("desc", "id", adapter._ctx));
		downButton = row.findViewById(AppUtils.getResId("down", "id", adapter._ctx));
	}
}
