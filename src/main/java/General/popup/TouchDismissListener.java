package General.popup;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
	
	private BombPopup owner;
	
	TouchDismissListener(BombPopup owner){
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return owner.hide();
	}

}
