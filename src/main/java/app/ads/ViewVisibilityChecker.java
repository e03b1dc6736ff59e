/*
 * Background loop that ends an AdView's rotation, and then its own loop, once the ad layout stops
 * showing.
 */
package app.ads;

final class ViewVisibilityChecker implements Runnable {
	ViewVisibilityChecker(AdView adView) {
		super();
		_this = adView;
	}
	final AdView _this;
	@Override
	public final void run() {
		while(_this.checking == true) {
			try {
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Each check comes after a 20-second sleep, so rotation may continue up to that long
			// after the view is hidden.
			if(_this._layout.isShown() == false) {
				_this.rotating = false;
				_this.checking = false;
			}
		}
	}
}
