package General.View.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import General.config.ResourceIds;

/**
 * 构建ConfirmDialog
 */
public class DialogBuilder {

	private final Context context;
	private String title;
	private String message;
	private int iconId;
	private final CharSequence[] buttonTexts = new CharSequence[3];
	private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
	private String[] items;
	private int checkedItem;
	DialogInterface.OnClickListener itemListener;
	ConfirmDialog dialog;

	public DialogBuilder(Context context) {
		this.context = context;
		ResourceIds.initDialogResources();
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setDefaultIcon() {
		iconId = ResourceIds.dialogMenuDrawableId;
		return this;
	}

	private DialogBuilder setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
		buttonTexts[-1 - which] = text;
		buttonListeners[-1 - which] = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(int textId) {
		return setButton(DialogInterface.BUTTON_POSITIVE, context.getText(textId), null);
	}

	public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	}

	public DialogBuilder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		return setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
	}

	public DialogBuilder setNegativeButton(String text) {
		return setButton(DialogInterface.BUTTON_NEGATIVE, text, null);
	}

	public DialogBuilder setCancelButton(int textId) {
		return setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(textId), null);
	}

	public DialogBuilder setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		this.items = items;
		this.checkedItem = checkedItem;
		this.itemListener = listener;
		return this;
	}

	public ConfirmDialog create() {
		return create(ResourceIds.dialogStyleId);
	}

	public ConfirmDialog create(int theme) {
		dialog = new ConfirmDialog(context, theme);
		if (iconId != 0) {
			dialog.setIcon(iconId);
		}
		if (title != null) {
			dialog.setTitle(title);
		}
		if (message != null) {
			dialog.setMessage(message);
		}
		if (items != null) {
			ListView list = new ListView(context);
			list.setAdapter(new ArrayAdapter<String>(context, ResourceIds.selectDialogSinglechoiceLayoutId, android.R.id.text1, items));
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setItemChecked(checkedItem, true);
			list.setOnItemClickListener(new ChoiceClickListener(this));
			dialog.setView(list);
		}
		for (int i = 0; i < 3; i++) {
			if (buttonTexts[i] != null) {
				dialog.setButton(-1 - i, buttonTexts[i], buttonListeners[i]);
			}
		}
		return dialog;
	}

	public ConfirmDialog show() {
		if (dialog == null) {
			create();
		}
		dialog.show();
		return dialog;
	}
}
