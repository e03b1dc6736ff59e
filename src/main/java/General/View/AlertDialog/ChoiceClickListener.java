package General.View.AlertDialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * 单选列表项: 把选中的位置交给调用者
 */
final class ChoiceClickListener implements AdapterView.OnItemClickListener {

	private final DialogBuilder builder;

	ChoiceClickListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		builder.itemListener.onClick(builder.dialog, position);
	}
}
