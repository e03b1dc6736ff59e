package General.View.AlertDialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框按钮: 通知调用者后关闭对话框(除非由调用者自行关闭)
 */
final class ButtonClickListener implements View.OnClickListener {

	private final ConfirmDialog dialog;
	private final DialogInterface.OnClickListener listener;
	private final int which;

	ButtonClickListener(ConfirmDialog dialog, DialogInterface.OnClickListener listener, int which) {
		this.dialog = dialog;
		this.listener = listener;
		this.which = which;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(dialog, which);
		}
		if (dialog.dismissOnClick) {
			dialog.dismiss();
		}
	}
}
