/*
 * Holds one market row's widgets. getView looks them up once after inflating the row, then gets
 * them back from the view's tag when the row is reused.
 */
package valroza.com.marketlist;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 列表视图holder，保存item中的view，方便调用
 */
public final class ViewHolder {
	ImageView icon;//图标
	TextView nameView;//app名字 
	TextView dateView;//发布时间
	TextView sizeView;//app大小
	RatingBar ratingBar;//评分
	Button actionButton;//根据不同状态显示不同的操作按钮
	private MarketListAdapter owner;
	
	public ViewHolder(MarketListAdapter adapter){
		owner = adapter;
	}
}
