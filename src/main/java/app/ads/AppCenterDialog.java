/*
 * Shows the app center as a dialog listing apps. show builds the dialog from a style and layout
 * looked up by name and wires the close button. It attaches an AppCenterAdapter over this items
 * list and sends taps to AppCenterItemClickListener, which reads items by position.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;

import app.util.AppUtils;

import app.download.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 *	应用中心
 */
public final class AppCenterDialog {
	
	Dialog dialog;
	Activity _ctx;
	/**
	 * This same list object goes to the adapter, so a tapped position matches the row shown.
	 */
	List<AppInfoBean> items = new ArrayList<AppInfoBean>();
	private ImageView closebtn;
	
	public AppCenterDialog(Activity ctx, List<AppInfoBean> showList) {
		_ctx = ctx;
		items = showList;
	}

	public final void show() {
		
		int s = AppUtils.getResId("t1i82", "style", _ctx);		
		dialog = new Dialog(_ctx, s);	
		
		int l = AppUtils.getResId("p8709", "layout", _ctx);		
		dialog.setContentView(l);	
		dialog.setCanceledOnTouchOutside(false);

		int ih = AppUtils.getResId("r84shx", "id", _ctx);
		closebtn = (ImageView) dialog.findViewById(ih);	
		closebtn.setOnClickListener(new AppCenterCloseListener(this));
		
		int ils = AppUtils.getResId("appcenterlist", "id", _ctx);
		ListView list = (ListView) dialog.findViewById(ils);	
		
		AppCenterAdapter adapter = new AppCenterAdapter(this, _ctx, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AppCenterItemClickListener(this));	
		
		// If showing fails, the exception is printed and ignored.
		try {		
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
