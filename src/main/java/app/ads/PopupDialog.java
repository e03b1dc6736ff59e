/*
 * Shows one ad item as a dialog with an image gallery. show hands type 0 items to
 * InternalAdOpener; otherwise it builds the dialog with a title, close and download buttons, and a
 * touch listener on the image. It also adds arrow buttons in landscape or a row of dots in
 * portrait. showImage moves imageIndex within the image list, loads that image and highlights the
 * matching dot. PopupDownloadListener reads item, activity and dialog, so show must run before it
 * fires.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.util.AppUtils;
import app.util.ImageLoaderProvider;
import app.util.InternalAdOpener;

import app.download.AppInfoBean;

/**
 *	弹窗广告
 */
public final class PopupDialog {
	
	Dialog dialog;
	Activity activity;
	AppInfoBean item;
	/**
	 * One dot per image, created in show; showImage relies on this length equalling the image
	 * count.
	 */
	private ImageView[] dots;
	private ImageView imageView;
	
	float downX = 0;
	float downY = 0;
	float upX = 0;
	float upY = 0;
	/**
	 * imageIndex stays between 0 and image count minus one; displayIndex is the image actually
	 * loaded.
	 */
	private int imageIndex = 0;
	private int displayIndex = 0;
	
	static int DIRECTION_PREV = -1;
	static int DIRECTION_NEXT = 1;
	private boolean noMargin = false;
	
	public PopupDialog(Activity activity, AppInfoBean appInfo) {
		this.activity = activity;
		this.item = appInfo;
	}

	final void showImage(int direction) {
		int undisplayId = AppUtils.getResId("r13z", "drawable", activity);
		// Shows a placeholder drawable until the loader delivers the new image.
		imageView.setImageResource(undisplayId);
		
		// DIRECTION_NEXT 时索引减一,否则加一
		if(direction == DIRECTION_NEXT) {
			String a = "z5H8T";
			int b = 8159;
			String c = a + b;

			// Clamped at zero: with 3 images at index 0, NEXT leaves the index at 0.
			if(imageIndex > 0) {
				String flag = "z97C0Z";
				int sn = 4251;
				String logMessage = new StringBuilder().append(flag).append(sn).toString();
				imageIndex--;
			}
		} else {
			// Clamped at the last image: with 3 images at index 2, the index stays 2.
			if(imageIndex < (item.getImgs().size() - 1)) {
				imageIndex++;
			}
		}
		// The index is already in range, so the modulo leaves it unchanged, e.g. 2 % 3 = 2. With
		// no images, the modulo throws ArithmeticException.
		displayIndex = imageIndex % item.getImgs().size();
		ImageLoader imgloader = ImageLoaderProvider.getImageLoader(activity);
		imgloader.displayImage(item.getImgs().get(displayIndex), imageView);
		// The dot at displayIndex gets the active drawable and all others the inactive one.
		for(int i=0; i<dots.length; i++) {
			if(i == displayIndex) {
				int s = AppUtils.getResId("d089", "drawable", activity);
				dots[i].setImageResource(s);
			} else {
				int s = AppUtils.getResId("agxf3f", "drawable", activity);
				dots[i].setImageResource(s);
			}
		}
	}

	public final void setNoMargin() {
		noMargin = true;
	}

	public final void show() {
		// Type 0 items never build the dialog.
		if(item.getType() == 0) {
			InternalAdOpener.open(activity, item);
		} else {
			// Reset so a reopened dialog starts at the first image.
			imageIndex = 0;
			displayIndex = 0;
			
			int sd = AppUtils.getResId("t1i82", "style", activity);
			dialog = new Dialog(activity, sd);

			int si = AppUtils.getResId("pi1j", "layout", activity);
			dialog.setContentView(si);
			dialog.setCanceledOnTouchOutside(false);
			
			// By default the content layout gets a 5 dp margin on every side, and setNoMargin
			// skips this. The cast requires that layout's params to be FrameLayout params.
			if(noMargin == false) {
				int id = AppUtils.getResId("layout", "id", activity);
				LinearLayout layout = (LinearLayout) dialog.findViewById(id);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
				int m = AppUtils.dpToPx(activity, 5);
				lp.setMargins(m, m, m, m);
				layout.setLayoutParams(lp);
			}
			
			int id = AppUtils.getResId("title", "id", activity);
			TextView title = (TextView) dialog.findViewById(id);
			title.setText(item.getTitle());		
			id = AppUtils.getResId("dclose", "id", activity);
			ImageView close = (ImageView) dialog.findViewById(id);
			close.setOnClickListener(new PopupCloseListener(this));		
			id = AppUtils.getResId("dowb", "id", activity);
			Button download = (Button) dialog.findViewById(id);
			download.setOnClickListener(new PopupDownloadListener(this));
			id = AppUtils.getResId("image", "id", activity);
			imageView = (ImageView) dialog.findViewById(id);
			id = AppUtils.getResId("left", "id", activity);
			ImageButton leftBtn = (ImageButton) dialog.findViewById(id);
			id = AppUtils.getResId("right", "id", activity);
			ImageButton rightBtn = (ImageButton) dialog.findViewById(id);
			id = AppUtils.getResId("dotlayout", "id", activity);
			LinearLayout dotlayout = (LinearLayout) dialog.findViewById(id);
			// Portrait shows the dot row and hides the arrows; landscape does the reverse.
			if(AppUtils.isPortrait(activity) == true) {
				leftBtn.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				dotlayout.setVisibility(View.VISIBLE);
			} else {
				leftBtn.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.VISIBLE);
				dotlayout.setVisibility(View.GONE);
			}
			// Both listeners are set even when the buttons are hidden.
			leftBtn.setOnClickListener(new PopupPrevListener(this));
			rightBtn.setOnClickListener(new PopupNextListener(this));
			
			// Each dot is 30 dp square, and the first is active to match the first image.
			dots = new ImageView[item.getImgs().size()];
			int m = AppUtils.dpToPx(activity, 30);
			for(int i=0; i<dots.length; i++) {
				dots[i] = new ImageView(activity);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m, m);
				dots[i].setLayoutParams(lp);
				if(i==0) {
					int s = AppUtils.getResId("d089", "drawable", activity);
					dots[i].setImageResource(s);
				} else {
					int s = AppUtils.getResId("agxf3f", "drawable", activity);
					dots[i].setImageResource(s);
				}
				dotlayout.addView(dots[i]);
			}

			imageView.setOnTouchListener(new PopupTouchListener(this));
			
			// With imageIndex at 0, NEXT leaves it at 0, so the first image loads.
			showImage(DIRECTION_NEXT);
			
			// If showing fails, the exception is printed and ignored.
			try {			
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
