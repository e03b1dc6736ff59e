/*
 * Moves the activity's existing content into a new container and overlays an ad view on top of it,
 * all inside the window's decor view. It runs on the UI thread, where AdListResponseHandler posts
 * it with the parsed app list. The manager's position picks both the ad class and the placement:
 * values below 90 build an AdView, and the rest build a BannerView.
 */
package app.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.AppUtils;

import java.util.List;

final class AdListDisplayTask implements Runnable {
				AdListDisplayTask(AdListResponseHandler adListResponseHandler, List appInfoList) {
		handler = adListResponseHandler;
		list = appInfoList;
	}
	final AdListResponseHandler handler;
	final List list;
	@Override
	public final void run() {
		final Activity ctx = handler.activity;
		final AdManager manager = handler.manager;
		final List appInfoList = list;
		
		//新建FrameLayout,把原有内容和广告视图一起放进去
		FrameLayout ll = new FrameLayout(ctx);
		
		//获取原始的布局
		ViewGroup layout = (ViewGroup) ctx.getWindow().getDecorView();
		// Only a LinearLayout, RelativeLayout or FrameLayout decor gets a matching container, and
		// the move loop below needs one of them to be set.
		ViewGroup parentLayout = null;
		
		if(layout instanceof LinearLayout) {
			
			String a = "a1T3";
			int b = 5276;
			String c = a + b;

			parentLayout = new LinearLayout(ctx);
			((LinearLayout) parentLayout).setOrientation(LinearLayout.VERTICAL);
			
		} else if(layout instanceof RelativeLayout) {

			parentLayout = new RelativeLayout(ctx);

		} else if(layout instanceof FrameLayout) {

			String s = "s81F81";
			int i = 3505;
			String str = s + i;

			parentLayout = new FrameLayout(ctx);
		}
		
		//重新添加布局
		while(layout.getChildCount() > 0) {
			View v = layout.getChildAt(0);
			layout.removeViewAt(0);
			parentLayout.addView(v);
		}
		
		// The content goes in first, so the banner added later draws above it.
		ll.addView(parentLayout);

		View bannerView = null;
		
		if(manager.position < 90) {
			AdView bv = new AdView(ctx, appInfoList);
			bannerView = bv.createView();
		} else {		
			BannerView bv = new BannerView(ctx, appInfoList);
			bannerView = bv.createView();
		}

		LayoutParams lp = null;
		// The ad spans the full width only in portrait with an AdView position; every other case
		// wraps its content.
		if(AppUtils.isPortrait(ctx) == true && manager.position < 90) {
			lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// The manager's margin is in dp, and it is converted to pixels for the device density.
		int mMargin = AppUtils.dpToPx(ctx, manager.margin);
		
		// Positions 90 to 93 are the four corners, 89 is the top and 88 is the bottom. For
		// example, 92 gives LEFT|BOTTOM with the margin below the ad. Any other value keeps the
		// default gravity and no margin.
		switch (manager.position) {
		case 90: {
			lp.gravity = Gravity.LEFT|Gravity.TOP;
			lp.topMargin = mMargin;
			break;
		}
		case 91: {
			lp.gravity = Gravity.RIGHT|Gravity.TOP;
			lp.topMargin = mMargin;
			break;
		}
		case 92: {
			lp.gravity = Gravity.LEFT|Gravity.BOTTOM;
			lp.bottomMargin = mMargin;
			break;
		}
		case 93: {
			lp.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			lp.bottomMargin = mMargin;
			break;
		}
		case 89: {
			lp.gravity = AppUtils.isPortrait(ctx) ? Gravity.TOP : Gravity.CENTER|Gravity.TOP;
			lp.topMargin = mMargin;
			break;
		}
		case 88: {
			lp.gravity = AppUtils.isPortrait(ctx) ? Gravity.BOTTOM : Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
			lp.bottomMargin = mMargin;
			break;
		}
		}

		ll.addView(bannerView, lp);	
		// The wrapper replaces the removed children as the decor view's content.
		layout.addView(ll);
	}
}
