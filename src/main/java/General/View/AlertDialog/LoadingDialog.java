package General.View.AlertDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import General.config.ResourceIds;
import me.appmanager.ui.R;

/**
 * 加载中对话框: 标题、转圈与提示文字
 */
public class LoadingDialog extends ConfirmDialog {

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public void initView() {
		View view = LayoutInflater.from(getContext()).inflate(ResourceIds.selectProgressLayoutId, null);
		messageView = (TextView) view.findViewById(ResourceIds.messageId);
		setView(view);
	}

	@Override
	public void setMessage(CharSequence message) {
		if (messageView == null) {
			super.setMessage(message);
		} else {
			messageView.setText(message);
		}
	}

	public void setButtonsVisible(boolean visible) {
		findViewById(ResourceIds.buttonPanelId).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
