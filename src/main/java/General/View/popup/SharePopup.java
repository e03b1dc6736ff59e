package General.View.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import General.System.AppLauncher;
import me.appmanager.ui.R;

/**
 * 标题栏"邀请"按钮的弹出菜单: 由名称与图标数组构成的列表;
 * 没有菜单数组时直接分享本程序
 */
public class SharePopup {

	protected final Context context;
	private final int labelsId;
	private final int iconsId;
	private PopupWindow popup;

	public SharePopup(Activity activity) {
		this(activity, 0, 0);
	}

	protected SharePopup(Context context, int labelsId, int iconsId) {
		this.context = context;
		this.labelsId = labelsId;
		this.iconsId = iconsId;
	}

	public void show(View anchor) {
		if (labelsId == 0) {
			AppLauncher.share(context);
			return;
		}
		if (popup == null) {
			String[] labels = context.getResources().getStringArray(labelsId);
			TypedArray icons = context.getResources().obtainTypedArray(iconsId);
			ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < labels.length; i++) {
				HashMap<String, Object> row = new HashMap<String, Object>();
				row.put("label", labels[i]);
				row.put("icon", icons.getResourceId(i, 0));
				rows.add(row);
			}
			icons.recycle();
			ListView list = new ListView(context);
			list.setAdapter(new SimpleAdapter(context, rows, R.layout.general_popup_menu_item,
					new String[] { "label", "icon" }, new int[] { R.id.popup_menu_label, R.id.popup_menu_icon }));
			if (this instanceof AdapterView.OnItemClickListener) {
				list.setOnItemClickListener((AdapterView.OnItemClickListener) this);
			}
			popup = new PopupWindow(list, anchor.getResources().getDisplayMetrics().widthPixels / 2,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			popup.setBackgroundDrawable(new ColorDrawable(0xff333333));
			popup.setOutsideTouchable(true);
		}
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
}
