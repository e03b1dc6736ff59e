package General.View.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import General.config.ResourceIds;

/**
 * 提示对话框: 图标、标题、内容或自定义视图, 最多三个按钮
 */
public class ConfirmDialog extends Dialog {

	/** 按钮点击后关闭对话框; 自行关闭对话框的监听器(如输入有误时保留)设为false */
	public boolean dismissOnClick = true;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		ResourceIds.initDialogResources();
		setContentView(ResourceIds.alertDialogLayoutId);
	}

	public void setIcon(int resId) {
		ImageView icon = (ImageView) findViewById(ResourceIds.iconId);
		icon.setImageResource(resId);
		icon.setVisibility(View.VISIBLE);
	}

	public void setIcon(Drawable icon) {
		ImageView view = (ImageView) findViewById(ResourceIds.iconId);
		view.setImageDrawable(icon);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(ResourceIds.alertTitleId)).setText(title);
		findViewById(ResourceIds.topPanelId).setVisibility(View.VISIBLE);
	}

	public void setMessage(CharSequence message) {
		((TextView) findViewById(ResourceIds.messageId)).setText(message);
		findViewById(ResourceIds.contentPanelId).setVisibility(View.VISIBLE);
	}

	public void setView(View view) {
		FrameLayout custom = (FrameLayout) findViewById(ResourceIds.customId);
		custom.removeAllViews();
		custom.addView(view);
		findViewById(ResourceIds.customPanelId).setVisibility(View.VISIBLE);
	}

	/**
	 * which: DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE / BUTTON_NEUTRAL
	 */
	public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
		int id = which == DialogInterface.BUTTON_POSITIVE ? ResourceIds.button1Id
				: which == DialogInterface.BUTTON_NEGATIVE ? ResourceIds.button2Id : ResourceIds.button3Id;
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new ButtonClickListener(this, listener, which));
		findViewById(ResourceIds.buttonPanelId).setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	}

	public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
	}
}
