/*
 * Click handler that steps the popup image with DIRECTION_PREV, the same step as a leftward swipe.
 */
package app.ads;

import android.view.View;

final class PopupNextListener implements View.OnClickListener {
	PopupNextListener(PopupDialog pd) {
		super();
		_this = pd;
	}
	
	final PopupDialog _this;
	
	@Override
	public final void onClick(View v) {
		_this.showImage(PopupDialog.DIRECTION_PREV);
	}
}
