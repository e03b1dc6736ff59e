/*
 * Click handler that dismisses the app-center dialog.
 */
package app.ads;

import android.view.View;

final class AppCenterCloseListener implements View.OnClickListener {
	AppCenterCloseListener(AppCenterDialog appCenterDialog) {
		super();
		_this = appCenterDialog;
	}
	
	final AppCenterDialog _this;
	
	@Override
	public final void onClick(View v) {
		_this.dialog.dismiss();
	}
}
