/*
 * Supplies the rows of the app center list, each with an icon, title and description from the list
 * the dialog passes in. The adapter uses that list as given. The row button's drawable and action
 * depend on the item type: type 2 opens a web page, and every other type starts a download. Rows
 * are recycled through a view holder kept in the view's tag.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.util.AppUtils;
import app.util.ImageLoaderProvider;

import app.download.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 *	应用中心列表适配器
 */
final class AppCenterAdapter extends BaseAdapter {
	/**
	 * The empty list is replaced by the constructor's argument, so count and items follow the
	 * caller's list.
	 */
	private List<AppInfoBean> appInfoList = new ArrayList<AppInfoBean>();
	private ImageLoader il;
	Activity _ctx;
	final AppCenterDialog _this;
	public AppCenterAdapter(AppCenterDialog appCenterDialog, Activity _ctx, List<AppInfoBean> showList) {
		super();
		_this = appCenterDialog;
		this._ctx = _ctx;
		il = ImageLoaderProvider.getImageLoader(this._ctx);
		appInfoList = showList;
	}

	@Override
	public final int getCount() {
		new StringBuilder().append("d1WLG").append("tK13").toString();
		return appInfoList.size();
	}

	@Override
	public final Object getItem(int position) {
		return appInfoList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		new StringBuilder().append("oNLR0").append("c1628").toString();
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppCenterViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder set
		// as the tag. A reused row's tag is the holder created here.
		if(convertView == null) {
			int l = AppUtils.getResId("d9013", "layout", _ctx);
			convertView = _ctx.getLayoutInflater().inflate(l, null);
			holder = new AppCenterViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppCenterViewHolder) convertView.getTag();
		}
		AppInfoBean appInfo = this.appInfoList.get(position);
		// When loading completes, the listener sets the bitmap on this row's holder.
		this.il.displayImage(appInfo.getIcon(), holder.iconView, new AppCenterImageListener(this, holder));
		
		holder.nameView.setText(appInfo.getTitle());
		holder.descView.setText(appInfo.getDesc());
		// The background and listener are reset on every call because a recycled row still carries
		// the previous item's.
		if (appInfo.getType() != 2) {
			int d = AppUtils.getResId("gvtb", "drawable", _ctx);
			holder.downButton.setBackgroundResource(d);
			holder.downButton.setOnClickListener(new DownloadClickListener(this, appInfo, holder));
		} else {
			int d = AppUtils.getResId("ad2a0", "drawable", _ctx);
			holder.downButton.setBackgroundResource(d);
			holder.downButton.setOnClickListener(new OpenWebClickListener(this, appInfo));
		}
		return convertView;
	}
}
