/*
 * Shows the download items of a MarketDataBase as rows of a ListView and handles taps on those
 * rows. The constructor registers the adapter as the list's item-click listener, and setMarketData
 * must supply data whose items list is non-null before the list asks for a count. getView reuses
 * rows through a ViewHolder stored in the row's tag. It fills the icon, name, date, size and
 * rating, then picks the action button's look, label and click listener from the item's state.
 * Each listener gets the adapter so it can reach its context. Row taps open the info screen only
 * for items with priority 1.
 */
package valroza.com.marketlist;

import General.download.ApkInfo;
import General.download.DownloadItem;
import General.image.IconLoader;
import General.image.ImageSetter;
import General.System.DateFormatter;
import General.System.SizeFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import me.appmanager.ui.R;

import valroza.com.Market.MarketInfo;
import valroza.com.marketdata.MarketDataBase;

/**
 * 市场列表适配器，数据来自MarketDataBase,里面items对象封装全部数据
 * 一个列表项目分别设置1.图标2.名字3.发布日期4.app大小5.评分6.操作按钮（不同状态显示不同图片和listener）7.点击项目点击事件（Override
 * onItemClick()中实现） 图片处理使用imageLoader
 */
public final class MarketListAdapter extends BaseAdapter implements OnItemClickListener{
	private MarketDataBase marketData;
	private LayoutInflater inflater;
	private IconLoader imageLoader = null;
	/**
	 * Left package-private so the click listeners in this package can read adapter.context.
	 */
	Context context;
	private ListView listView;
	public MarketListAdapter(Context context,ListView listView) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = IconLoader.getInstance(context);
		this.listView = listView;
		// Replaces any item-click listener already set on this ListView.
		this.listView.setOnItemClickListener(this);
	}
	
	//设置marketdata
	public final void setMarketData(MarketDataBase data){
		marketData = data;
	}
	
	//得到数据的数量
	@Override
	public final int getCount() {
		// Reads marketData.items directly, so it throws if setMarketData was never called.
		return marketData.items.size();
	}

	
	@Override
	public final Object getItem(int position) {
		return marketData.items.get(position);
	}

	
	@Override
	public final long getItemId(int position) {
		return position;
	}

	// 获取视图
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			// Views are found once here and kept in the holder, then reused through the tag when
			// Android passes the row back as convertView.
			view = inflater.inflate(R.layout.market_down_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.market_name);// 名字
			holder.dateView = (TextView) view.findViewById(R.id.market_date);// 日期
			holder.icon = (ImageView) view.findViewById(R.id.market_icon); // 图标
			holder.sizeView = (TextView) view.findViewById(R.id.market_size);// 文件大小
			holder.ratingBar = (RatingBar) view.findViewById(R.id.market_rating);// 评分星星
			holder.actionButton = (Button) view.findViewById(R.id.market_down);// 工具栏
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		ArrayList<DownloadItem> items = marketData.items;
		if (items == null || position >= items.size()) {
			return view;
		}
		//图标
		String iconUrl = items.get(position).iconUrl;
		holder.icon.setTag(iconUrl);
		ImageSetter.setImageInView(imageLoader, items.get(position).iconUrl, holder.icon, listView);
		//名字
		holder.nameView.setText(items.get(position).name);
		//日期
		holder.dateView.setText(DateFormatter.format(context, items.get(position).date, false));
		//文件大小
		holder.sizeView.setText(SizeFormatter.formatSize(items.get(position).size));
		//评分
		holder.ratingBar.setRating(items.get(position).star/10f);
		//操作按钮
		DownloadItem item = items.get(position);
		// Reset first because a recycled row may still be disabled from an earlier "installed"
		// item.
		holder.actionButton.setEnabled(true);
		holder.actionButton.setVisibility(View.VISIBLE);
		//根据下载状态设置按钮的背景、文字和listener
		if(item.state==10 && item.installedVersion <= 0){
			holder.actionButton.setBackgroundResource(R.xml.market_download_btn);
			holder.actionButton.setText("　访问　");
			holder.actionButton.setOnClickListener(new OpenLinkListener(this, item));
		}else if(item.state==10){
			holder.actionButton.setBackgroundResource(R.xml.market_download_btn);
			holder.actionButton.setText("　下载　");
			holder.actionButton.setOnClickListener(new StartDownloadListener(this, item));
		}else if(item.state==20){
			holder.actionButton.setBackgroundResource(R.xml.market_stop_btn);
			holder.actionButton.setText("暂停下载");
			holder.actionButton.setOnClickListener(new StopDownloadListener(this, item));
		}else if(item.state==30){
			holder.actionButton.setBackgroundResource(R.xml.market_update_btn);
			holder.actionButton.setText("恢复下载");
			holder.actionButton.setOnClickListener(new ResumeDownloadListener(this, item));
		}else if(item.state==0){
			holder.actionButton.setBackgroundResource(R.xml.market_update_btn);
			holder.actionButton.setText("　更新　");
			holder.actionButton.setOnClickListener(new UpdateListener(this, item));
		}else if(item.state==50){
			holder.actionButton.setBackgroundResource(R.xml.market_install_btn);
			// The listener is still attached, but a disabled button does not deliver taps.
			holder.actionButton.setEnabled(false);
			holder.actionButton.setText("　已装　");
			holder.actionButton.setOnClickListener(new OpenInstalledAppListener(this, item));
		}else if(item.state==40){
			holder.actionButton.setBackgroundResource(R.xml.market_install_btn);
			holder.actionButton.setText("　安装　");
			holder.actionButton.setOnClickListener(new InstallListener(this, item));
		}
		//调整按钮的padding值
		int l = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_left);
		int r = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_right);
		int t = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_top);
		int b = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_bottom);
		// Applied after setBackgroundResource because setting a background can replace the view's
		// padding with the drawable's own padding.
		holder.actionButton.setPadding(l, t, r, b);
		return view;
	}
	
	//设置item点击事件
	@Override
	public final void onItemClick(AdapterView p, View view, int position, long id){
		// The ListView counts header views in position. With one header, a tap on position 3 reads
		// items index 2.
		int offset = listView.getHeaderViewsCount();
		int realPosition = position - offset;
		if (view != null) {
			if(((DownloadItem) marketData.items.get(realPosition)).priority==1){
				// The cast requires priority-1 items in the list to be ApkInfo instances.
				MarketInfo.startInfo(context, (ApkInfo)marketData.items.get(realPosition));
			}
		}
	}
}
