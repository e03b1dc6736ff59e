/*
 * Puts a loaded icon bitmap into the row held by the view holder captured at creation. Null
 * bitmaps and the other loading events are ignored.
 */
package app.ads;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AppCenterImageListener implements ImageLoadingListener {
	AppCenterImageListener(AppCenterAdapter appCenterAdapter, AppCenterViewHolder holder) {
		super();
		_this = appCenterAdapter;
		this.holder = holder;
	}
	final AppCenterAdapter _this;
	final AppCenterViewHolder holder;
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
		if(bmp != null) {
			this.holder.iconView.setImageBitmap(bmp);
			// postInvalidate requests a redraw and may be called from any thread.
			this.holder.iconView.postInvalidate();
		}
	}
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
