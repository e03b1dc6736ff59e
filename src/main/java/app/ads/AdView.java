/*
 * Builds a rotating ad banner from a list of apps. createView inflates the layout, makes the image
 * open the current item, and wires the close button. It then starts two background threads: one
 * runs ImageRotationTask with a handler that holds the image loader and image view, and the other
 * runs ViewVisibilityChecker. Clicks and threads share this object's fields, and currentIndex
 * picks the item a click opens.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.util.AppUtils;
import app.util.ImageLoaderProvider;

import app.download.AppInfoBean;

import java.util.List;

/**
 *	广告位视图类
 */
public final class AdView {

	Activity _ctx;
	View _layout;
	List<AppInfoBean> showList;
	
	String prefix = "uD02";
	int number = 2235;
	String tag = prefix + number;
	/**
	 * Volatile because background threads and UI click handlers read and write these.
	 */
	volatile boolean rotating = true;
	volatile int currentIndex = 0;
	int rotationCount = 0;
	
	boolean checking = true;
	
	public AdView(Activity ctx, List<AppInfoBean> items) {
		_ctx = ctx;
		showList = items;
	}
	
	public final View createView() {
		LayoutInflater inflater = _ctx.getLayoutInflater();
		String p = "fz1pc";
		String t = "layout";
		View layout = inflater.inflate(AppUtils.getResId(p, t, _ctx), null);
		
		_layout = layout;
		
		ImageView image = (ImageView) layout.findViewById(AppUtils.getResId("image", "id", _ctx));
		image.setScaleType(ScaleType.FIT_XY);
		image.setOnClickListener(new ImageClickListener(this));
		ImageView close = (ImageView) layout.findViewById(AppUtils.getResId("bclose", "id", _ctx));
		close.setOnClickListener(new CloseClickListener(this));
		
		// Set back to true on every createView, before the threads start, so a new view begins
		// rotating.
		rotating = true;
		ImageLoader imgloader = ImageLoaderProvider.getImageLoader(_ctx);
		Handler h = new ImageRotationHandler(this, imgloader, image);
		Thread t1 = new Thread(new ImageRotationTask(this, h));
		t1.start();
		Thread t2 = new Thread(new ViewVisibilityChecker(this));
		t2.start();
		
		return layout;
	}
}
