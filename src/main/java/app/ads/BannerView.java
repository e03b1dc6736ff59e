package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.util.AppUtils;
import app.util.ImageLoaderProvider;

import app.download.AppInfoBean;

import java.util.List;

/**
 *	角标广告(位置90-93): 闪动的应用图标, 点击打开应用中心
 */
final class BannerView implements View.OnClickListener {
	Activity _ctx;
	List<AppInfoBean> showList;
	View layout;
	boolean autoPlay = true;

	BannerView(Activity ctx, List items) {
		_ctx = ctx;
		showList = items;
	}

	final View createView() {
		ImageView icon = new ImageView(_ctx);
		int size = AppUtils.dpToPx(_ctx, 48);
		icon.setMinimumWidth(size);
		icon.setMinimumHeight(size);
		icon.setImageResource(AppUtils.getResId("r13z", "drawable", _ctx));
		ImageLoaderProvider.getImageLoader(_ctx).displayImage(showList.get(0).getIcon(), icon);
		icon.setOnClickListener(this);
		layout = icon;

		autoPlay = true;
		Animation blink = new AlphaAnimation(1f, 0.4f);
		blink.setDuration(800);
		blink.setRepeatCount(Animation.INFINITE);
		blink.setRepeatMode(Animation.REVERSE);
		icon.startAnimation(blink);
		new Thread(new AdVisibilityChecker(this)).start();
		return icon;
	}

	@Override
	public final void onClick(View v) {
		new AppCenterDialog(_ctx, showList).show();
	}

	final void stopAutoPlay() {
		autoPlay = false;
	}

	final void stopAnimation() {
		layout.post(new Runnable() {
			@Override
			public void run() {
				layout.clearAnimation();
			}
		});
	}
}
