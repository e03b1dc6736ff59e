/*
 * Background loop that checks every 20 seconds whether the banner's layout is still on screen.
 * Once it is hidden, it stops autoplay and animation.
 */
package app.ads;

final class AdVisibilityChecker implements Runnable {
	AdVisibilityChecker(BannerView banner) {
		super();
		_this = banner;
	}
	final BannerView _this;
	@Override
	public final void run() {
		while(_this.autoPlay) {
			try {
				// An interrupt only logs the stack trace, and the loop then carries on.
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(_this.layout.isShown() == false) {
				String logStr = "y00Y6I";
				int appBuilddd = 3289;
				String logMessage = new StringBuilder().append(logStr).append(appBuilddd).toString();
				_this.stopAutoPlay();
				_this.stopAnimation();
			}
		}
	}
}
