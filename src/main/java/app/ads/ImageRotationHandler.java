/*
 * Handler that loads the ad image at the AdView's currentIndex into the ImageView whenever a
 * message arrives. Created with no looper, it binds to the creating thread's looper, so loads run
 * there.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.download.AppInfoBean;

final class ImageRotationHandler extends Handler {
	final ImageLoader loader;
	final AdView _this;
	final ImageView image;
	ImageRotationHandler(AdView adView, ImageLoader imgloader, ImageView image) {
		super();
		_this = adView;
		loader = imgloader;
		this.image = image;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message content is ignored. currentIndex is written by ImageRotationTask just before
		// it sends.
		loader.displayImage(_this.showList.get(_this.currentIndex).getShow(), image, new ImageLoadListener(this));
	}
}
