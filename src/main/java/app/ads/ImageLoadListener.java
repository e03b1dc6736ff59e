/*
 * Receives image-loader callbacks and scales each loaded bitmap to fit the width of the rotation
 * ImageView. Cancelled, failed and started loads do nothing, so the previous image stays.
 */
package app.ads;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.util.AppUtils;

final class ImageLoadListener implements ImageLoadingListener {
	ImageLoadListener(ImageRotationHandler imageRotationHandler) {
		super();
		_this = imageRotationHandler;
	}
	final ImageRotationHandler _this;
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
		// The factor is the view width divided by the bitmap width. For example, a 720 px view and
		// a 360 px bitmap give 2.0. A view that has not been measured reports width 0, which gives
		// a factor of 0.
		float factor = ((float) _this.image.getWidth()) / ((float) bmp.getWidth());
		Bitmap compressed = AppUtils.scaleBitmap(bmp, factor);
		_this.image.setImageBitmap(compressed);
		// postInvalidate requests a redraw and can be called from any thread.
		_this.image.postInvalidate();
	}
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
