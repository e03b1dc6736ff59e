/*
 * Click handler that steps the popup image with DIRECTION_NEXT, the same step as a rightward
 * swipe.
 */
package app.ads;

import android.view.View;

final class PopupPrevListener implements View.OnClickListener {
	PopupPrevListener(PopupDialog pd) {
		super();
		_this = pd;
	}
	
	final PopupDialog _this;

	@Override
	public final void onClick(View v) {
		_this.showImage(PopupDialog.DIRECTION_NEXT);
	}
}
