/*
 * Background loop that moves an AdView to its next image every 4.5 seconds while rotating stays
 * true, signalling its handler each time.
 */
package app.ads;

import android.os.Handler;

final class ImageRotationTask implements Runnable {
	final AdView _this;
	final Handler _r;
	ImageRotationTask(AdView adView, Handler h) {
		super();
		_this = adView;
		_r = h;
	}
	@Override
	public final void run() {
		while(_this.rotating) {
			// The count wraps over the list. For example, count 7 with 3 images gives index 1. An
			// empty showList makes the modulo throw.
			_this.currentIndex = (_this.rotationCount % _this.showList.size());
			_r.sendEmptyMessage(100);
			try {
				Thread.sleep(4500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			_this.rotationCount++;
		}
	}
}
