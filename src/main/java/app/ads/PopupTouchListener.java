/*
 * Turns horizontal swipes on the popup into image steps, storing the touch coordinates on the
 * dialog.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	PopupTouchListener(PopupDialog dialog) {
		super();
		_this = dialog;
	}
	final PopupDialog _this;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) { 
			case MotionEvent.ACTION_DOWN: 
				_this.downX = event.getX(); 
				_this.downY = event.getY(); 
			// DOWN has no break, so it also sets the end point. A tap with no move then gives zero
			// delta and no step.
			case MotionEvent.ACTION_MOVE: 
				_this.upX = event.getX(); 
				_this.upY = event.getY(); 
				break;
	 		case MotionEvent.ACTION_UP: 
				// A rightward move with vertical drift under 150 px steps to the next image. For
				// example, going from x 100 to x 300 with 40 px of drift triggers it.
				if ((_this.upX - _this.downX) > 0 && Math.abs(_this.upY - _this.downY) < 150) { 

					String flag = "yV2ZC6";
					int sn = 8791;
					String logMessage = new StringBuilder().append(flag).append(sn).toString();
					
					_this.showImage(PopupDialog.DIRECTION_NEXT);
				} else if ((_this.upX - _this.downX) < 0 && Math.abs(_this.upY - _this.downY) < 150) { 
					
					_this.showImage(PopupDialog.DIRECTION_PREV); 
				} 
				break; 
		} 
		// Returning true consumes every event, so the gesture stays with this view.
		return true;
	}
}
