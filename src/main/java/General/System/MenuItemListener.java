package General.System;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import General.View.AlertDialog.ConfirmDialog;

/**
 * 列表对话框的点击: 关闭对话框并交出序号
 */
final class MenuItemListener implements AdapterView.OnItemClickListener {

	private final DialogInterface.OnClickListener listener;
	private final IndexCallback callback;
	ConfirmDialog dialog;

	MenuItemListener(DialogInterface.OnClickListener listener, IndexCallback callback) {
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(dialog, position);
		} else {
			callback.onSelected(position);
		}
	}
}
