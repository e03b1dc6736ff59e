/*
 * Runs a WebSitePop's button layout and attaches the website animation to its layout whenever any
 * message arrives, whatever its what or contents.
 */
package me.appmanager.ui.WebSite;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.appmanager.ui.R;

final class PopHandler extends Handler {
	private WebSitePop activity; 
	
	PopHandler (WebSitePop activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.layoutButtons();
		// 装入动画
		Animation animation = AnimationUtils.loadAnimation(activity.context,
				R.anim.anim_website);
		activity.websiteLayout.setAnimation(animation);
	}
}
