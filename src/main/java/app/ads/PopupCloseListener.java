/*
 * Click handler that dismisses the popup dialog.
 */
package app.ads;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
	PopupCloseListener(PopupDialog fullscreenDialog) {
		super();
		_this = fullscreenDialog;
	}
	final PopupDialog _this;
	@Override
	public final void onClick(View v) {
		_this.dialog.dismiss();
	}
}
