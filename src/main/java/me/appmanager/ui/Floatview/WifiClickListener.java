/*
 * Handles a click on the WIFI button by calling refresh and then updateView on its WifiToggle,
 * both with FloatView's application context.
 */
package me.appmanager.ui.Floatview;

import android.view.View;

/**
 * WIFI按钮点击事件
 */
final class WifiClickListener implements View.OnClickListener {
	
	private WifiToggle owner;
	
	WifiClickListener(WifiToggle watch) {
		owner = watch;
	}
	
	@Override
    public final void onClick(View v) {
        owner.refresh(FloatView.appContext);
        owner.updateView(FloatView.appContext);
    }
}
