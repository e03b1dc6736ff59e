/*
 * Click handler that closes an AdView by hiding its layout and ending rotation.
 */
package app.ads;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	CloseClickListener(AdView adView) {
		super();
		_this = adView;
	}
	
	final AdView _this;
	
	@Override
	public final void onClick(View v) {
		// Clearing the flag ends the ImageRotationTask loop after its current sleep.
		_this.rotating = false;
		_this._layout.setVisibility(View.GONE);
	}
}
