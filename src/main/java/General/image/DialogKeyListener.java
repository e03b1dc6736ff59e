package General.image;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

	private final LoadingDialog owner;

	DialogKeyListener(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.task.state = 3;
			owner.dismissDialog();
			return true;
		}
		return false;
	}
}
